/*
 * Tests ResponseConverterFactory wrapped around Gson's converter for ResponseResult<String>
 * bodies. convert builds a bare Retrofit only to satisfy responseBodyConverter's signature and
 * passes a JSON string through the resulting converter. failure requires that call to throw
 * ResponseException and returns it so codes and messages can be checked.
 */
package com.zx.cy.network.converter;

import com.google.gson.reflect.TypeToken;
import com.pos.network.ResponseResult;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Replies with code 200 pass through; any other code becomes a ResponseException(code, msg). */
public class ResponseConverterFactoryTest {

    private static Object convert(String json) throws Exception {
        // The anonymous TypeToken subclass keeps the generic argument, so the factory sees
        // ResponseResult<String> and not a raw type.
        Type type = new TypeToken<ResponseResult<String>>() { }.getType();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();
        Converter<ResponseBody, ?> converter = ResponseConverterFactory.create(GsonConverterFactory.create())
                .responseBodyConverter(type, new Annotation[0], retrofit);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    private static ResponseException failure(String json) throws Exception {
        try {
            convert(json);
        } catch (ResponseException e) {
            return e;
        }
        fail("no ResponseException for " + json);
        // fail always throws, so this return only satisfies the compiler.
        return null;
    }

    @Test
    public void okReplyIsConvertedToTheResult() throws Exception {
        ResponseResult<?> result = (ResponseResult<?>) convert("{\"code\":200,\"msg\":\"\",\"data\":\"abc\"}");
        assertEquals("abc", result.data);
    }

    @Test
    public void otherCodesThrowWithCodeAndMessage() throws Exception {
        ResponseException e = failure("{\"code\":7002,\"msg\":\"session timeout\"}");
        // The numeric code in the body becomes the matching named constant, and msg is carried
        // over unchanged.
        assertEquals(ResponseException.RESPONSE_CODE_SESSION_TIMEOUT, e.getCode());
        assertEquals("session timeout", e.getMsg());

        assertEquals(ResponseException.RESPONSE_CODE_LIMITED_AUTH_CASHIER, failure("{\"code\":7004001,\"msg\":\"x\"}").getCode());
        assertEquals(ResponseException.RESPONSE_CODE_SET_CHANGE, failure("{\"code\":50031,\"msg\":\"x\"}").getCode());
        // A body with code -1 and no msg still throws, and its code is RESPONSE_CODE_NONE.
        assertEquals(ResponseException.RESPONSE_CODE_NONE, failure("{\"code\":-1}").getCode());
    }
}
