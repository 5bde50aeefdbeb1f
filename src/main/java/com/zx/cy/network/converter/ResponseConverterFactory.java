/*
 * Wraps another Retrofit converter factory so each response body is parsed twice: first as the
 * shared ResponseResult envelope to check the server's return code, then as the type the API
 * method declares. A failing code becomes a ResponseException before the second parse runs.
 * Request bodies pass straight through to the wrapped factory.
 */
package com.zx.cy.network.converter;

import com.google.gson.JsonSyntaxException;
import com.pos.network.ResponseResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseConverterFactory extends Converter.Factory {
    private final Converter.Factory delegate;

    private ResponseConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    public static ResponseConverterFactory create(Converter.Factory delegate) {
        return new ResponseConverterFactory(delegate);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        // Both converters are looked up once, when this converter is built, and reused for every
        // response it handles.
        final Converter<ResponseBody, ?> resultConverter =
                delegate.responseBodyConverter(ResponseResult.class, annotations, retrofit);
        final Converter<ResponseBody, ?>  bodyConverter =
                delegate.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                MediaType mediaType = value.contentType();
                // string() drains the body, so both parses below rebuild a fresh body from this
                // one copy of the text, with the original media type.
                String content = value.string();
                try {
                    // 先按统一响应格式解析，返回码不正确时抛出异常
                    Object converted = resultConverter.convert(ResponseBody.create(mediaType, content));
                    if (converted instanceof ResponseResult) {
                        ResponseResult result = (ResponseResult) converted;
                        if (!result.isOK()) {
                            throw new ResponseException(result.code, result.msg);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A body that doesn't fit the envelope's JSON shape is not treated as a
                    // failure; it falls through to the typed parse below.
                    e.printStackTrace();
                }
                return bodyConverter.convert(ResponseBody.create(mediaType, content));
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
