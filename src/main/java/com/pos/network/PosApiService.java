/*
 * Declares the client's whole server API as a Retrofit interface. Each method maps one endpoint
 * path to its arguments and decodes the body into a ResponseResult envelope, typed by payload or
 * left raw where only the envelope matters. Retrofit builds the implementation at runtime, and
 * each returned Observable is cold: no request goes out until it is subscribed, and every new
 * subscription sends another one. Apart from submitCart, which posts form fields, every call is a
 * GET whose arguments become query keys or {id} path segments. A null object argument drops its
 * key, while primitive ints and booleans are always sent. The interface holds no state and needs
 * no call order; paths resolve against the base URL, except getNextNum, whose leading slash makes
 * Retrofit resolve it from the host root.
 */
package com.pos.network;

import com.zx.cy.bean.Account;
import com.zx.cy.bean.BookInfo;
import com.zx.cy.bean.CallNum;
import com.zx.cy.bean.ConsumingRecord;
import com.zx.cy.bean.Crowdsourcing;
import com.zx.cy.bean.CustomerState;
import com.zx.cy.bean.DeleteReason;
import com.zx.cy.bean.Delivery;
import com.zx.cy.bean.Deposit;
import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Distribution;
import com.zx.cy.bean.DutyData;
import com.zx.cy.bean.Exchange;
import com.zx.cy.bean.JoinTeamPrintData;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.MessageGroup;
import com.zx.cy.bean.MsgDeal;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.OrderListKitchen;
import com.zx.cy.bean.PaymentPrintData;
import com.zx.cy.bean.PrintInfo;
import com.zx.cy.bean.RechargeCard;
import com.zx.cy.bean.RechargeInfo;
import com.zx.cy.bean.RemarkBeam;
import com.zx.cy.bean.SalesList;
import com.zx.cy.bean.Scanning;
import com.zx.cy.bean.SelectSale;
import com.zx.cy.bean.ServerTime;
import com.zx.cy.bean.StoredValueRecord;
import com.zx.cy.bean.Table;
import com.zx.cy.bean.TakeOutOrderBeam;
import com.zx.cy.bean.TakeOutRemoveBinding;
import com.zx.cy.bean.VipCard;
import com.zx.cy.bean.VipData;
import com.zx.cy.bean.VipDetails;
import com.zx.cy.bean.VipInfo;
import com.zx.cy.bean.WaitTeam;
import com.zx.cy.bean.WatchInquire;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Interface defining methods for interacting with the server API.
 *
 */
public interface PosApiService {

    /*======================账号===========================*/
    //账号使用密码登录
    @GET("jf/app/appLogin")
    @Headers("Auth-Type:Token")
    Observable<ResponseResult<String>> loginByPassword(@Query("timestamp") long timestamp,
                                                     @Query("sign") String sign,
                                                     @Query("ver") int ver,
                                                     @Query("isAutoLogin") int isAutoLogin,
                                                     @Query("username") String username,
                                                     @Query("data") String data,
                                                     @Query("appPackageName") String appPackageName,
                                                     @Query("apiVersion") String apiVersion);

    //账号使用token登录
    @GET("jf/app/tokenLogin")
    @Headers("Auth-Type:Token")
    Observable<ResponseResult<String>> loginByToken(@Query("timestamp") long timestamp,
                                                  @Query("sign") String sign,
                                                  @Query("token") String token,
                                                  @Query("appPackageName") String appPackageName,
                                                  @Query("apiVersion") String apiVersion
    );

    /**
     * Takes no arguments and returns a ServerTime inside the envelope. It is annotated
     * Auth-Type:Default, while the two login methods above send Auth-Type:Token and no method
     * after this one sends that header at all, so whatever reads the header sees a different value
     * here.
     */
    @GET("jf/app/appLogin/getSyncTime")
    @Headers("Auth-Type:Default")
    Observable<ResponseResult<ServerTime>> getServerTime();

    //修改密码
    @GET("jf/app/order/updatePassword")
    Observable<ResponseResult> updatePassword(@Query("userName") String userName,
                                            @Query("passOld") String oldPwd,
                                            @Query("passNew") String newPwd);

    /**
     * A parameterless ping returning the raw envelope with no typed payload. Because the
     * Observable is cold, subscribing to the same instance again sends a fresh request, so a
     * repeating keep-alive can resubscribe rather than call this method again.
     */
    @GET("jf/app/appLogin/keepalived")
    Observable<ResponseResult> keepAlive();

    /*======================菜单===========================*/
    @GET("jf/Foods/{id}")
    Observable<ResponseResult<ListBean<Dish>>> getFoodsPage(@Path("id") String shopId,
                                                    @Query("pageNumber") int page,
                                                    @Query("pageSize") int size,
                                                    @Query("consume_mode") int consumeType);

    /*======================办单===========================*/
    //获取餐桌列表
    @GET("jf/app/tables/{id}")
    Observable<ResponseResult<ListBean<Table>>> getTables(@Path("id") String shopId,
                                                        @Query("groupids") String ids,
                                                        @Query("status") int status,
                                                        @Query("pageNumber") int pageNumber,
                                                        @Query("pageSize") int pageSize);

    /**
     * The table id fills the {id} path segment, which Retrofit URL-encodes, so an id containing a
     * slash or space stays inside one segment. The status arrives as a boxed Integer, so a caller
     * that unboxes it must handle a null payload.
     */
    @GET("jf/app/tables/status/{id}")
    Observable<ResponseResult<Integer>> getTableStatus(@Path("id") String tableId);

    //更改餐桌状态
    @GET("jf/app/tables/changeStatus/{id}")
    Observable<ResponseResult> changeTableStatus(@Path("id") String tableId, @Query("status") int status);

    /**
     * Pages through a table's orders. pageNumber and pageSize pass straight through with no
     * client-side bounds check, so a zero or negative page reaches the server unchanged. The
     * argument named bat is sent under the query key data, and a null groupids or data string
     * drops that key from the URL.
     */
    @GET("jf/app/tables/orders/{id}")
    Observable<ResponseResult<ListBean<Order>>> getTableOrders(@Path("id") String tableId,
                                                             @Query("groupids") String ids,
                                                             @Query("pageNumber") int pageNumber,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("data") String bat);

    /**
     * Only the id is sent, as the path segment after getMsggroup, and a MessageGroup comes back.
     */
    @GET("jf/app/tables/getMsggroup/{id}")
    Observable<ResponseResult<MessageGroup>> getMessageGroup(@Path("id") String id);

    //设置茶位费
    @GET("jf/app/orders/setTeasite")
    Observable<ResponseResult> setTeasite(@Query("num") int num,
                                        @Query("teasitefee") Double fee,
                                        @Query("tableids") String tableIds,
                                        @Query("orderids") String orderIds);

    /**
     * Both id lists are single Strings, so joining several ids into one value is up to the caller;
     * the keys are lowercase orderids and saleids.
     */
    @GET("jf/app/orders/selectSale")
    Observable<ResponseResult<SelectSale>> selectSale(@Query("orderids") String orderIds,
                                                    @Query("saleids") String saleIds);

    /**
     * The argument named shopId fills the {id} segment of tables/clean, and no query keys are
     * added. Only the envelope returns, so success has to be read from it rather than from a
     * payload.
     */
    @GET("jf/app/tables/clean/{id}")
    Observable<ResponseResult> cleanTable(@Path("id") String shopId);

    /**
     * Sends one String under the tableids key and expects a List of BookInfo as the payload.
     */
    @GET("jf/app/tables/getBooks")
    Observable<ResponseResult<List<BookInfo>>> getTableBooks(@Query("tableids") String tableId);

    //解除预订
    @GET("jf/app/tables/releaseTable")
    Observable<ResponseResult> releaseTable(@Query("bookids") String bookId, @Query("tableids") String tableIds);

    /**
     * Source and target tables are each given by ids and a name, all as query keys, and the last
     * argument, named storeTableName, is sent as tarTableName. The path keeps its trailing slash,
     * and a null for any argument simply omits that key.
     */
    @GET("jf/app/tables/exchange/")
    Observable<ResponseResult> exchangeTable(@Query("curTableIds") String srcTableId,
                                           @Query("curTableName") String srcTableName,
                                           @Query("rcust_ids") String rcustId,
                                           @Query("tarTableIds") String dstTableId,
                                           @Query("tarTableName") String storeTableName);

    /*======================叫号===========================*/
    //取号
    @GET("jf/app/queues/joinTeam/")
    Observable<ResponseResult<JoinTeamPrintData>> joinTeam(@Query("data") String data, @Query("type") int printCd);

    //获取排队信息列表
    @GET("jf/app/queues/teamGroup/{id}")
    Observable<ResponseResult<List<WaitTeam>>> getTeamGroup(@Path("id") String proId);

    //叫号
    @GET("jf/app/queues/callNum/{id}")
    Observable<ResponseResult<CallNum>> getCallNum(@Path("id") String id);

    //获取下一个取号号码
    @GET("/jf/app/queues/nextNum/{id}")
    Observable<ResponseResult<WaitTeam>> getNextNum(@Path("id") String id);

    //获取等位信息
    @GET("jf/app/queues/waitDetail/{id}")
    Observable<ResponseResult<WaitTeam>> getWaitDetail(@Path("id") String id);

    /**
     * The argument ids fills the {id} segment while data becomes a query value; only the envelope
     * comes back.
     */
    @GET("jf/app/queues/changeQStatus/{id}")
    Observable<ResponseResult> changeQueueStatus(@Path("id") String ids, @Query("data") String data);

    /*======================打单===========================*/
    //更改单据状态
    @GET("jf/app/orders/confirm/{id}")
    Observable<ResponseResult<PrintInfo>> confirmOrderById(@Path("id") String ids, @Query("printcd") int printCd, @Query("dishupType") int takeOutToGo);

    //获取打印数据
    @GET("jf/app/orders/printData/{id}")
    Observable<ResponseResult<PrintInfo>> getOrderPrintInfo(@Path("id") String ids, @Query("type") int type, @Query("means") int means);

    //取消单据
    @GET("jf/app/orders/cancel/{id}")
    Observable<ResponseResult> cancelOrderById(@Path("id") String ids);

    /**
     * Sends the current cashierIds, the next cashier as nextcashierIds and nextcashierName, and
     * the device imei. bgPrint is an int flag forwarded as is, and the payload is DutyData.
     */
    @GET("jf/app/duty/shiftDuty/")
    Observable<ResponseResult<DutyData>> shiftDuty(@Query("imei") String imei,
                                                 @Query("nextcashierIds") String nextIds,
                                                 @Query("bgPrint") int bgPrint,
                                                 @Query("nextcashierName") String nextName,
                                                 @Query("cashierIds") String cashierIds);

    /**
     * The change value travels as a String, so its number format, such as decimal places, is fixed
     * by the caller and not checked here. It is keyed by cashier and device imei.
     */
    @GET("jf/app/duty/setChange/")
    Observable<ResponseResult> setChange(@Query("cashierIds") String cashierIds,
                                       @Query("cashierName") String cashierName,
                                       @Query("change") String change,
                                       @Query("imei") String imei);

    /**
     * Returns a List of Exchange for the given user and cashier ids; the int type is forwarded
     * verbatim with no client-side meaning.
     */
    @GET("jf/app/duty/getShifters/")
    Observable<ResponseResult<List<Exchange>>> getShifters(@Query("userIds") String userIds,
                                                         @Query("cashierIds") String cashierIds,
                                                         @Query("type") int type);

    /**
     * Keyed only by imei, the same key setChange sends, and returns a Deposit payload.
     */
    @GET("jf/app/duty/getChange/")
    Observable<ResponseResult<Deposit>> getChange(@Query("imei") String imei);

    /**
     * Returns a List of WatchInquire for the given userIds.
     */
    @GET("jf/app/duty/getDutyPersonnel")
    Observable<ResponseResult<List<WatchInquire>>> getDutyPersonnel(@Query("userIds") String userIds);

    /*======================快单===========================*/
    @FormUrlEncoded
    @POST("jf/app/order/submitCart")
    Observable<ResponseResult<PrintInfo>> submitCart(@Field("items") String items,
                                                   @Field("userIds") String userId,
                                                   @Field("tableIds") String tableId,
                                                   @Field("dishupType") int dishType,
                                                   @Field("eaterNum") int eatNum,
                                                   @Field("bgPrint") int bgPrint);

    /*======================扫码===========================*/
    @GET("jf/app/order/eachEntry")
    Observable<ResponseResult<String>> eachEntry(@Query("userIds") String userIds);

    /**
     * Sends the barcode together with orderIds, and fromT1 is an int flag forwarded verbatim; the
     * result is a Scanning payload.
     */
    @GET("jf/app/orders/dishup")
    Observable<ResponseResult<Scanning>> dishUp(@Query("orderIds") String orderIds, @Query("barcode") String barcode,
                                              @Query("fromT1") int fromT1);

    /*======================会员===========================*/
    @GET("app/member/memberList")
    Observable<ResponseResult<List<VipData>>> getMemberList(@Query("userIds") String userIds);

    /**
     * Sends the phone number and telCode with userIds and returns a CustomerState.
     */
    @GET("app/member/telStatus")
    Observable<ResponseResult<CustomerState>> getTelStatus(@Query("userIds") String userIds, @Query("telNumber") String telNumber,
                                                         @Query("telCode") String telCode);

    /**
     * Both ids go as query strings. The result is VipDetails, a different type from the VipInfo
     * that getMemberForEdit returns for the same two keys.
     */
    @GET("app/member/memberDetail")
    Observable<ResponseResult<VipDetails>> getMemberDetail(@Query("userIds") String userIds,
                                                         @Query("customerIds") String customerIds);

    /**
     * Sets an int status on the given account ids and returns only the envelope.
     */
    @GET("app/member/memberLock")
    Observable<ResponseResult> lockMember(@Query("accountIds") String accountIds, @Query("status") int status);

    /**
     * Uses the same userIds and customerIds keys as getMemberDetail, but hits a different endpoint
     * and returns VipInfo.
     */
    @GET("app/member/editMember")
    Observable<ResponseResult<VipInfo>> getMemberForEdit(@Query("userIds") String userIds,
                                                       @Query("customerIds") String customerIds);

    /**
     * Filters by a time window. startTime and endTime are plain Strings, so their format must
     * match what the server parses, and nothing here checks that start precedes end.
     */
    @GET("app/member/prepayList")
    Observable<ResponseResult<List<StoredValueRecord>>> getPrepayList(@Query("userIds") String userIds,
                                                                    @Query("startTime") String startTime,
                                                                    @Query("endTime") String endTime);

    /**
     * Hits the same prepayList path as getPrepayList but filters by number instead of a time
     * window. Since Retrofit drops keys whose value is null, a null number sends only userIds.
     */
    @GET("app/member/prepayList")
    Observable<ResponseResult<List<StoredValueRecord>>> getPrepayListByNumber(@Query("userIds") String userIds,
                                                                            @Query("number") String number);

    /**
     * Consumption history over a String time range. The same caveats apply as for getPrepayList,
     * since no date parsing happens on this side.
     */
    @GET("app/member/consumerDetailsList")
    Observable<ResponseResult<List<ConsumingRecord>>> getConsumingRecords(@Query("userIds") String userIds,
                                                                        @Query("startTime") String startTime,
                                                                        @Query("endTime") String endTime);

    /**
     * Same endpoint as getConsumingRecords, keyed by number instead of startTime and endTime, so
     * the two methods never send both filters together.
     */
    @GET("app/member/consumerDetailsList")
    Observable<ResponseResult<List<ConsumingRecord>>> getConsumingRecordsByNumber(@Query("userIds") String userIds,
                                                                                @Query("number") String number);

    /**
     * Returns a List of RechargeCard for the given userIds.
     */
    @GET("app/member/memberPrepaidCard")
    Observable<ResponseResult<List<RechargeCard>>> getMemberPrepaidCards(@Query("userIds") String userIds);

    /**
     * Returns a List of VipCard for the given userIds.
     */
    @GET("app/member/memberCard")
    Observable<ResponseResult<List<VipCard>>> getMemberCards(@Query("userIds") String userIds);

    /**
     * Fetches one RechargeInfo by recordIds, the same payload type that prepay and undoPrepay
     * return.
     */
    @GET("app/member/prepay/info")
    Observable<ResponseResult<RechargeInfo>> getPrepayInfo(@Query("recordIds") String prepayRecordIds);

    /**
     * The only method under api/common rather than jf/app or app/member. It sends telNumber alone
     * and returns just the envelope.
     */
    @GET("api/common/sendTelCode")
    Observable<ResponseResult> sendTelCode(@Query("telNumber") String telNumber);

    /**
     * Keys such as customer.telNumber and customerAccount.cardNumber are sent literally, with the
     * dot as part of the key text. The argument member_level_name goes out as
     * customerAccount.memberLevelName, telStatus is always present as an int, and a null optional
     * field omits its key.
     */
    @GET("app/member/register")
    Observable<ResponseResult> registerMember(@Query("userIds") String userIds,
                                            @Query("telStatus") int telStatus,
                                            @Query("customer.telNumber") String telNumber,
                                            @Query("customer.nickName") String name,
                                            @Query("customer.birthday") String birth,
                                            @Query("customer.realName") String realName,
                                            @Query("customerAccount.memberLevelIds") String levelIds,
                                            @Query("customerAccount.memberLevelName") String member_level_name,
                                            @Query("customerAccount.cardNumber") String cardNumber);

    /**
     * Amounts travel as Strings, so rounding and decimal format are up to the caller. The argument
     * named levelIds is sent as customerSign, cardIds as prepayCardIds and recordId as
     * prepayRecordId, while paymentType and payGenre are ints forwarded verbatim.
     */
    @GET("app/member/prepay")
    Observable<ResponseResult<RechargeInfo>> prepay(@Query("userIds") String userIds,
                                                  @Query("customerSign") String levelIds,
                                                  @Query("operatorIds") String operatorIds,
                                                  @Query("prepayCardIds") String cardIds,
                                                  @Query("prepayAmount") String prepayAmount,
                                                  @Query("giftAmount") String giftAmount,
                                                  @Query("paymentType") int paymentType,
                                                  @Query("payGenre") int payGenre,
                                                  @Query("prepayRecordId") String recordId);

    /**
     * Reverses the record given by prepayIds. It carries the operator, payment type and genre as
     * prepay does, plus userName and pwd as query values.
     */
    @GET("app/member/prepay/undo")
    Observable<ResponseResult<RechargeInfo>> undoPrepay(@Query("operatorIds") String operatorIds,
                                                      @Query("prepayIds") String prepayRecordIds,
                                                      @Query("paymentType") int paymentType,
                                                      @Query("payGenre") int payGenre,
                                                      @Query("userName") String userName,
                                                      @Query("pwd") String pwd);

    /**
     * Every field is its own flat query key with no dotted prefix, unlike registerMember. A null
     * value omits its key, so a field left null is not sent at all.
     */
    @GET("app/member/updateMember")
    Observable<ResponseResult> updateMember(@Query("userIds") String userIds,
                                          @Query("customerIds") String customerIds,
                                          @Query("telNumber") String telNumber,
                                          @Query("name") String name,
                                          @Query("memberLevelIds") String memberLevelIds,
                                          @Query("cardNumber") String cardNumber,
                                          @Query("nickName") String nickName,
                                          @Query("realName") String realName,
                                          @Query("idNumber") String idNumber,
                                          @Query("email") String email,
                                          @Query("birthday") String birthday);

    /*======================微服务===========================*/
    @GET("jf/app/orders/showSales")
    Observable<ResponseResult<SalesList>> getSalesList();

    /**
     * orderInfo is a boolean, which Retrofit writes as the text true or false; a single Order
     * comes back.
     */
    @GET("jf/app/order/detail")
    Observable<ResponseResult<Order>> getOrderDetail(@Query("orderIds") String orderIds,
                                                   @Query("orderInfo") boolean orderInfo);

    /**
     * Sends customerSign together with orderIds and returns only the envelope.
     */
    @GET("jf/app/order/setCustomer")
    Observable<ResponseResult> setCustomer(@Query("orderIds") String orderIds,
                                         @Query("customerSign") String customerSign);

    /**
     * The id fills the path after sMgs/deal and a MsgDeal comes back.
     */
    @GET("jf/app/sMgs/deal/{id}")
    Observable<ResponseResult<MsgDeal>> dealMessage(@Path("id") String id);

    /**
     * The only method under jf/front. It returns a String payload for waiterIds plus username and
     * pwd.
     */
    @GET("jf/front/order/getHandseller")
    Observable<ResponseResult<String>> getHandseller(@Query("waiterIds") String waiterIds,
                                                   @Query("username") String username,
                                                   @Query("pwd") String pwd);

    /**
     * Returns a List of Dish for userIds; type is an int forwarded verbatim, the same key
     * manageStock sends.
     */
    @GET("jf/app/food/listStockFoods")
    Observable<ResponseResult<List<Dish>>> listStockFoods(@Query("userIds") String userIds,
                                                        @Query("type") int type);

    /**
     * Names one stock item by foodIds, skuIds and materialIds together and carries username and
     * pwd. finalStock is an int, so a fractional stock level cannot be expressed through this
     * call.
     */
    @GET("jf/app/food/manageStock")
    Observable<ResponseResult> manageStock(@Query("foodIds") String foodIds,
                                         @Query("skuIds") String skuIds,
                                         @Query("materialIds") String materialIds,
                                         @Query("username") String username,
                                         @Query("pwd") String pwd,
                                         @Query("finalStock") int finalStock,
                                         @Query("type") int type);

    /**
     * Sends remark text for recordIds within orderIds; the path keeps its trailing slash.
     */
    @GET("jf/app/order/remarkRecord/")
    Observable<ResponseResult> remarkRecord(@Query("orderIds") String orderIds,
                                          @Query("recordIds") String recordIds,
                                          @Query("remark") String remark);

    /**
     * Retrofit appends the QueryMap entries first, then the named keys in parameter order. A map
     * holding the same key as a named parameter sends that key twice, and a null key or value in
     * the map makes Retrofit throw while building the request. tastesMode goes out as
     * orderrecord.food_mode, and num and weight are Strings under orderrecord.count and
     * orderrecord.dcount.
     */
    @GET("jf/app/order/updateRecord")
    Observable<ResponseResult> updateOrderRecord(@QueryMap Map<String, String> maps,
                                               @Query("orderrecord.ids") String recordIds,
                                               @Query("orderrecord.food_mode") int tastesMode,
                                               @Query("orderrecord.order_ids") String orderIds,
                                               @Query("orderrecord.remark") String remark,
                                               @Query("orderrecord.count") String num,
                                               @Query("orderrecord.dcount") String weight);

    /**
     * Pairs a QueryMap, which follows the same null rules as updateOrderRecord, with orderIds and
     * the reason text under retreatFoodReason. The path is under order, not orders as in
     * deleteOrderRecordById.
     */
    @GET("jf/app/order/deleteRecord")
    Observable<ResponseResult> deleteRetreatRecord(@QueryMap Map<String, String> maps,
                                                 @Query("orderIds") String orderIds,
                                                 @Query("retreatFoodReason") String reason);

    /**
     * Same shape as deleteRetreatRecord minus the reason: the map plus orderIds only.
     */
    @GET("jf/app/order/regainDeleteRecord")
    Observable<ResponseResult> regainDeleteRecord(@QueryMap Map<String, String> maps,
                                                @Query("orderIds") String orderIds);

    /**
     * The ids argument fills {id} under the orders path, and orderIds and opareasen travel as
     * query keys.
     */
    @GET("jf/app/orders/deleteRecord/{id}")
    Observable<ResponseResult> deleteOrderRecordById(@Path("id") String ids,
                                                   @Query("orderIds") String orderIds,
                                                   @Query("opareasen") String opareasen);

    /**
     * A String[] query becomes one recordIds key per element, so {a, b} yields
     * recordIds=a&recordIds=b. An empty array sends no recordIds key at all, and null elements are
     * skipped.
     */
    @GET("jf/app/order/upFood")
    Observable<ResponseResult> upFood(@Query("recordIds") String[] recordIds,
                                    @Query("orderIds") String orderIds);

    /**
     * recordIds repeats per element as in upFood. countDown is an int, and iscall is sent under
     * the key bool as true or false.
     */
    @GET("jf/app/order/callUp")
    Observable<ResponseResult> callUp(@Query("recordIds") String[] recordIds,
                                    @Query("orderIds") String orderIds,
                                    @Query("countDown") int countDown,
                                    @Query("bool") boolean iscall);

    /**
     * Uses the same repeated recordIds encoding as upFood, with orderIds as one value.
     */
    @GET("jf/app/order/urgeFood")
    Observable<ResponseResult> urgeFood(@Query("recordIds") String[] recordIds,
                                      @Query("orderIds") String orderIds);

    /**
     * Unlike the three array-based calls above, recordIds here is a single String, so several
     * records must be joined by the caller. The reason, the waiter and username and pwd are sent
     * alongside it.
     */
    @GET("jf/app/order/handsel")
    Observable<ResponseResult> handsel(@Query("orderIds") String orderIds,
                                     @Query("recordIds") String recordIds,
                                     @Query("handselReason") String handselReason,
                                     @Query("waiterIds") String waiterIds,
                                     @Query("username") String username,
                                     @Query("pwd") String pwd);

    /**
     * Takes the same two id keys as handsel, without the reason or credentials.
     */
    @GET("jf/app/order/regainHandsel")
    Observable<ResponseResult> regainHandsel(@Query("recordIds") String recordIds,
                                           @Query("orderIds") String orderIds);

    /**
     * Returns one DeleteReason object, not a list, for userIds.
     */
    @GET("jf/app/order/getRetreatFoodReason")
    Observable<ResponseResult<DeleteReason>> getRetreatFoodReasons(@Query("userIds") String userIds);

    /**
     * Sends tail as a String together with cashierIds, username and pwd; the path keeps a trailing
     * slash.
     */
    @GET("jf/app/orders/cuttail/")
    Observable<ResponseResult> cutTail(@Query("orderIds") String orderIds,
                                     @Query("tail") String tail,
                                     @Query("cashierIds") String cashierIds,
                                     @Query("username") String username,
                                     @Query("pwd") String pwd);

    /**
     * recordIds repeats per array element, and curTableIds and tarTableIds name the source and
     * target tables. eaterNum is a primitive int, so it is always in the URL, even as 0.
     */
    @GET("jf/app/order/exfood")
    Observable<ResponseResult> moveFoodToTable(@Query("recordIds") String[] recordIds,
                                             @Query("curTableIds") String curTableIds,
                                             @Query("tarTableIds") String tarTableIds,
                                             @Query("eaterNum") int eaterNum,
                                             @Query("userIds") String userIds);

    /**
     * Uses the singular orderId key, unlike the orderIds key of most order calls. The int
     * reasonCode is sent next to the free-text reason, and the payload is a String.
     */
    @GET("jf/app/order/cancelOrder")
    Observable<ResponseResult<String>> cancelOrder(@Query("userIds") String userIds,
                                                 @Query("orderId") String orderId,
                                                 @Query("reasonCode") int reasonCode,
                                                 @Query("reason") String reason,
                                                 @Query("takeOutFlag") int takeOutFlag);

    /**
     * Returns a single Delivery for userIds.
     */
    @GET("jf/app/order/getDeliverymanList")
    Observable<ResponseResult<Delivery>> getDeliverymanList(@Query("userIds") String userIds);

    /**
     * Returns a Distribution for the order. Most calls from here on carry takeOutFlag as a
     * primitive int, so that key is always present with whatever value the caller passes,
     * including 0.
     */
    @GET("jf/app/order/queryZbShippingFee")
    Observable<ResponseResult<Distribution>> queryZbShippingFee(@Query("userIds") String userIds,
                                                              @Query("orderIds") String orderIds,
                                                              @Query("takeOutFlag") int takeOutFlag);

    /**
     * The argument named orderIds is sent under orderId, with the courier name and phone as
     * further keys.
     */
    @GET("jf/app/order/oneselfDispatching")
    Observable<ResponseResult> dispatchBySelf(@Query("userIds") String userIds,
                                            @Query("orderId") String orderIds,
                                            @Query("courierName") String courierName,
                                            @Query("courierPhone") String courierPhone,
                                            @Query("takeOutFlag") int takeOutFlag);

    /**
     * Also maps orderIds to orderId. shippingMoney goes as shippingFee and tipAmount as a String,
     * so amounts are formatted by the caller, and the payload is Crowdsourcing.
     */
    @GET("jf/app/order/prepareZbDispatch")
    Observable<ResponseResult<Crowdsourcing>> prepareZbDispatch(@Query("userIds") String userIds,
                                                              @Query("orderId") String orderIds,
                                                              @Query("shippingFee") String shippingMoney,
                                                              @Query("tipAmount") String tipAmount,
                                                              @Query("takeOutFlag") int takeOutFlag);

    /**
     * Sends a new tipAmount String for one orderId together with takeOutFlag.
     */
    @GET("jf/app/order/updateZbDispatchTip")
    Observable<ResponseResult> updateZbDispatchTip(@Query("userIds") String userIds,
                                                 @Query("orderId") String orderId,
                                                 @Query("tipAmount") String tipAmount,
                                                 @Query("takeOutFlag") int takeOutFlag);

    /**
     * Unlike its neighbours this call sends no takeOutFlag; only userIds, orderId and tipAmount
     * appear in the URL.
     */
    @GET("jf/app/order/confirmZbDispatch")
    Observable<ResponseResult> confirmZbDispatch(@Query("userIds") String userIds,
                                               @Query("orderId") String orderId,
                                               @Query("tipAmount") String tipAmount);

    /**
     * Sends the same three keys as confirmOrder and cancelSpecializedSend, under the
     * oneselfDispatched path.
     */
    @GET("jf/app/order/oneselfDispatched")
    Observable<ResponseResult> confirmSelfDispatched(@Query("userIds") String userIds,
                                                   @Query("orderId") String orderId,
                                                   @Query("takeOutFlag") int takeOutFlag);

    /**
     * Carries only userIds and orderId with no takeOutFlag, while cancelSpecializedSend below adds
     * one.
     */
    @GET("jf/app/order/specializedSend")
    Observable<ResponseResult> specializedSend(@Query("userIds") String userIds,
                                             @Query("orderId") String orderId);

    /**
     * Sends the same keys as specializedSend plus takeOutFlag and returns only the envelope.
     */
    @GET("jf/app/order/cancelSpecializedSend")
    Observable<ResponseResult> cancelSpecializedSend(@Query("userIds") String userIds,
                                                   @Query("orderId") String orderId,
                                                   @Query("takeOutFlag") int takeOutFlag);

    /**
     * A different endpoint from confirmOrderById: it lives under order/confirmOrder, uses query
     * keys instead of a path id, and returns no PrintInfo.
     */
    @GET("jf/app/order/confirmOrder")
    Observable<ResponseResult> confirmOrder(@Query("userIds") String userIds, @Query("orderId") String orderId,
                                          @Query("takeOutFlag") int takeOutFlag);

    /**
     * Sends orderIds and saleIds in camel case, while selectSale sends the same pair as lowercase
     * orderids and saleids.
     */
    @GET("jf/app/order/cancelSale")
    Observable<ResponseResult> cancelSale(@Query("orderIds") String orderIds, @Query("saleIds") String saleIds);

    /**
     * Returns only the envelope, whereas agreeRefund returns a String and also sends an operator.
     */
    @GET("jf/app/order/disagreeRefund")
    Observable<ResponseResult> disagreeRefund(@Query("userIds") String userIds, @Query("orderId") String orderId,
                                            @Query("reason") String reason, @Query("takeOutFlag") int takeOutFlag);

    /**
     * Sends the same keys as disagreeRefund plus operator, and the payload is a String.
     */
    @GET("jf/app/order/agreeRefund")
    Observable<ResponseResult<String>> agreeRefund(@Query("userIds") String userIds, @Query("orderId") String orderId,
                                                 @Query("reason") String reason, @Query("takeOutFlag") int takeOutFlag,
                                                 @Query("operator") String operator);

    /**
     * closeShop and openShop share the same two keys and differ only in path.
     */
    @GET("jf/app/order/closeShop")
    Observable<ResponseResult> closeShop(@Query("userIds") String userIds, @Query("takeOutFlag") int takeOutFlag);

    /**
     * Same keys as closeShop under the openShop path.
     */
    @GET("jf/app/order/openShop")
    Observable<ResponseResult> openShop(@Query("userIds") String userIds, @Query("takeOutFlag") int takeOutFlag);

    /**
     * The query key is spelled remindld and the argument of that name fills it. reminderType is an
     * int and content a String, and a String payload returns.
     */
    @GET("jf/app/order/replyReminder")
    Observable<ResponseResult<String>> replyReminder(@Query("userIds") String userIds, @Query("remindld") String remindld,
                                                   @Query("reminderType") int reminderType, @Query("content") String content,
                                                   @Query("takeOutFlag") int takeOutFlag);

    /**
     * Sends orderIds and an int payType; the path keeps a trailing slash and only the envelope
     * returns.
     */
    @GET("jf/app/payment/launch/")
    Observable<ResponseResult> launchPayment(@Query("orderIds") String orderIds, @Query("payType") int payType);

    /**
     * Returns an Account for userIds.
     */
    @GET("jf/app/payment/getDelaypayer/")
    Observable<ResponseResult<Account>> getDelayPayer(@Query("userIds") String userIds);

    /**
     * Returns a List of OrderListKitchen for userIds from the cart path.
     */
    @GET("jf/app/cart/listKitchenPrinters/")
    Observable<ResponseResult<List<OrderListKitchen>>> listKitchenPrinters(@Query("userIds") String userIds);

    /**
     * The argument named foodIds is sent under the userIds key, and the path sits under jf/zx
     * rather than jf/app.
     */
    @GET("jf/zx/foodRemark/getRemarks")
    Observable<ResponseResult<List<RemarkBeam>>> getFoodRemarks(@Query("userIds") String foodIds);

    /**
     * Returns a String payload from a path outside jf/app, sending only userIds.
     */
    @GET("jf/waimai/eleme/authorizeURL")
    Observable<ResponseResult<String>> getAuthorizeUrl(@Query("userIds") String userIds);

    /**
     * The base form of four methods on jf/app/payment/. All four send payMode, bgPrint, payType,
     * payGenre, imei and orderIds, and the other three append extra keys, so the method a caller
     * picks decides which extra keys are in the URL.
     */
    @GET("jf/app/payment/")
    Observable<ResponseResult<PaymentPrintData>> getPaymentPrintData(@Query("payMode") int payMode,
                                                                   @Query("bgPrint") int bgPrint,
                                                                   @Query("payType") int payType,
                                                                   @Query("payGenre") int payGenre,
                                                                   @Query("imei") String imei,
                                                                   @Query("orderIds") String orderIds);

    /**
     * Adds freeReason, username and pwd to the base payment keys; the argument userName is sent as
     * lowercase username.
     */
    @GET("jf/app/payment/")
    Observable<ResponseResult<PaymentPrintData>> getPaymentPrintDataWithFreeReason(@Query("payMode") int payMode,
                                                                                 @Query("bgPrint") int bgPrint,
                                                                                 @Query("payType") int payType,
                                                                                 @Query("payGenre") int payGenre,
                                                                                 @Query("imei") String imei,
                                                                                 @Query("orderIds") String orderIds,
                                                                                 @Query("freeReason") String freeReason,
                                                                                 @Query("username") String userName,
                                                                                 @Query("pwd") String pwd);

    /**
     * Adds the payer and the guarantee, each as a name key and an ids key, to the base payment
     * keys.
     */
    @GET("jf/app/payment/")
    Observable<ResponseResult<PaymentPrintData>> getPaymentPrintDataWithGuarantee(@Query("payMode") int payMode,
                                                                                @Query("bgPrint") int bgPrint,
                                                                                @Query("payType") int payType,
                                                                                @Query("payGenre") int payGenre,
                                                                                @Query("imei") String imei,
                                                                                @Query("orderIds") String orderIds,
                                                                                @Query("payerName") String payerName,
                                                                                @Query("payerIds") String payerIds,
                                                                                @Query("guaranteeName") String guaranteeName,
                                                                                @Query("guaranteeIds") String guaranteeIds);

    /**
     * Adds authCode to the base payment keys; a null authCode would make the URL the same as the
     * base variant's.
     */
    @GET("jf/app/payment/")
    Observable<ResponseResult<PaymentPrintData>> getPaymentPrintDataByAuthCode(@Query("payMode") int payMode,
                                                                             @Query("bgPrint") int bgPrint,
                                                                             @Query("payType") int payType,
                                                                             @Query("payGenre") int payGenre,
                                                                             @Query("imei") String imei,
                                                                             @Query("orderIds") String orderIds,
                                                                             @Query("authCode") String authCode);

    /**
     * Sends imei, cashierIds and orderIds and returns only the envelope, so the outcome must be
     * read from it.
     */
    @GET("jf/app/payment/checkPayable")
    Observable<ResponseResult> checkPayable(@Query("imei") String imei,
                                          @Query("cashierIds") String cashierIds,
                                          @Query("orderIds") String orderIds);

    /**
     * Returns a TakeOutRemoveBinding for userIds and takeOutFlag.
     */
    @GET("jf/app/order/takeOutUntie")
    Observable<ResponseResult<TakeOutRemoveBinding>> untieTakeOut(@Query("userIds") String userIds,
                                                                @Query("takeOutFlag") int takeOutFlag);

    /**
     * Returns a boxed Integer for the order, so a caller that unboxes it must handle a null
     * payload.
     */
    @GET("jf/app/order/getEffectServicePackContract")
    Observable<ResponseResult<Integer>> getEffectServicePackContract(@Query("userIds") String userIds,
                                                                   @Query("orderId") String orderId);

    /**
     * Sends shopId along with userIds and returns only the envelope.
     */
    @GET("jf/app/order/manualInputShopId")
    Observable<ResponseResult> inputShopId(@Query("userIds") String userIds, @Query("shopId") String shopId);

    /**
     * means is an int forwarded as is, and the result is a TakeOutOrderBeam.
     */
    @GET("jf/app/order/takeOutDetail")
    Observable<ResponseResult<TakeOutOrderBeam>> getTakeOutDetail(@Query("orderId") String orderId, @Query("means") int means);

    /**
     * Returns the same TakeOutOrderBeam type as getTakeOutDetail, here for a String date range;
     * isHistory is an int flag that is always sent.
     */
    @GET("jf/app/order/byDateSeeAboutOrder")
    Observable<ResponseResult<TakeOutOrderBeam>> getTakeOutOrdersByDate(@Query("beginTime") String beginTime,
                                                                      @Query("endTime") String endTime,
                                                                      @Query("userIds") String userIds,
                                                                      @Query("isHistory") int isHistory);

    /**
     * Sends the same two keys as getTakeOutDetail but returns only the envelope.
     */
    @GET("jf/app/order/takeOutPrint")
    Observable<ResponseResult> printTakeOut(@Query("orderId") String orderId,
                                          @Query("means") int means);

    // path not known from the first commit (no caller of the presenter's verifyOrder)
    @GET("jf/app/order/verifyTakeOutOrder")
    Observable<ResponseResult<String>> verifyTakeOutOrder(@Query("orderId") String orderId);
}
