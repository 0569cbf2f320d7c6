/*
 * Declares the client's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation
 * from the annotations, and each method returns a Call that sends one request and converts the
 * reply into the named bean type. Paths have no leading slash, so they resolve against the base
 * URL of the Retrofit instance. GET parameters travel in the query string, while the
 * @FormUrlEncoded POSTs send their fields as a form body. A Call runs once, by execute or enqueue;
 * a retry needs clone().
 */
package com.telririx.bklib.api;

import com.telririx.bklib.bean.BaiDuToken;
import com.telririx.bklib.bean.BankBean;
import com.telririx.bklib.bean.BannerBean;
import com.telririx.bklib.bean.BasicBean;
import com.telririx.bklib.bean.BussnissBean;
import com.telririx.bklib.bean.CommonBean;
import com.telririx.bklib.bean.CouponBean;
import com.telririx.bklib.bean.CreateOrderNum;
import com.telririx.bklib.bean.DEFPBean;
import com.telririx.bklib.bean.FPBean;
import com.telririx.bklib.bean.GetCouponBean;
import com.telririx.bklib.bean.IdCardBean;
import com.telririx.bklib.bean.JSZBean;
import com.telririx.bklib.bean.OrderLinkBean;
import com.telririx.bklib.bean.OrderStateBean;
import com.telririx.bklib.bean.QiyuBean;
import com.telririx.bklib.bean.TYFPBean;
import com.telririx.bklib.bean.UserBindingInfoBean;
import com.telririx.bklib.bean.UserLoginBean;
import com.telririx.bklib.bean.UserStartModel;
import com.telririx.bklib.bean.VipListBean;
import com.telririx.bklib.bean.WithdrawBean;
import com.telririx.bklib.bean.XSZBean;
import com.telririx.bklib.bean.XlsxBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * userLogin is a POST with no body. project fills the {project} path segment, and each map entry
 * is appended as a query parameter, so every login value ends up in the URL.
 */
public interface ApiAskService {

    /**
     * @param project 项目名称
     */
    @POST("v1/user/{project}/login")
    Call<UserLoginBean> userLogin(@Path("project") String project, @QueryMap Map<String, String> map);

    @GET("v1/order/details")
    Call<OrderStateBean> GetOrderState(@Query("no") String no);

    /**
     * 手机号码查询用户绑定状态接口
     * mobile
     */
    @FormUrlEncoded
    @POST("v1/user/auth/binding")
    Call<UserBindingInfoBean> userBinding(@Field("mobile") String mobile);

    /**
     * 创建订单编号
     */
    @FormUrlEncoded
    @POST("v1/order/auth/create")
    Call<CreateOrderNum> CreateOrderNum(@FieldMap Map<String, String> map);

    /**
     * 获取APP用户VIP列表信息
     */
    @GET("v1/{project}/vip/lists")
    Call<VipListBean> Get_Viplists(@Path("project") String project);

    /**
     * 获取OCRToken
     */
    @GET("v1/ai/{project}/token")
    Call<BaiDuToken> getBaiDuToken(@Path("project") String project
            , @Query("aiType") String aiType
            , @Query("thirdType") String thirdType
            , @Query("sys") String sys
            , @Query("timestamp") String timestamp
            , @Query("state") String state);

    /**
     * 获取Banner信息
     * bannerId
     */
    @GET("v1/banner/get")
    Call<BannerBean> getBannerInfo(@Query("bannerId") long bannerId);

    /**
     * 获取订单支付链接
     */
    @GET("v1/order/pay/url")
    Call<OrderLinkBean> CreateOrderLink(@Query("payWay") String payWay
            , @Query("no") String no
            , @Query("couponId") long couponId
            , @Query("merchant") String merchant
            , @Query("tradeType") String tradeType
            , @Query("testing") int testing);

    /**
     * This and each form post that follows puts every map entry into the request body. Retrofit
     * rejects a null map or a null value inside it, so absent keys must be removed rather than
     * mapped to null.
     */
    @FormUrlEncoded
    @POST("v1/general_basic")
    Call<BasicBean> Baidu_General_basic(@FieldMap Map<String, String> map);

    /**
     * Same contract as Baidu_General_basic but at v1/accurate_basic. Both replies parse into
     * BasicBean, so a change to that bean affects both calls.
     */
    @FormUrlEncoded
    @POST("v1/accurate_basic")
    Call<BasicBean> Baidu_Accurate_basic(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/idcard")
    Call<IdCardBean> Baidu_General_IdCard(@FieldMap Map<String, String> map);

    /**
     * From here to Baidu_General_form the methods differ only in path and reply type, so a new one
     * needs just its own path and a bean for its reply.
     */
    @FormUrlEncoded
    @POST("v1/business_license")
    Call<BussnissBean> Baidu_General_business_license(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/bankcard")
    Call<BankBean> Baidu_General_BankCard(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/driving_license")
    Call<JSZBean> Baidu_General_driving_license(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/vehicle_license")
    Call<XSZBean> Baidu_General_vehicle_license(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/quota_invoice")
    Call<DEFPBean> Baidu_General_quota_invoice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/vat_invoice")
    Call<FPBean> Baidu_General_vat_invoice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/invoice")
    Call<TYFPBean> Baidu_General_invoice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/form")
    Call<XlsxBean> Baidu_General_form(@FieldMap Map<String, String> map);


    /**
     * 个人中心注销
     */
    @GET("v1/user/auth/withdraw")
    Call<WithdrawBean> UserZhuXiao();
    /**
     * UserSignOut and UserZhuXiao are both parameterless GETs parsed into WithdrawBean, so the
     * reply type alone does not tell them apart. In the coupon calls below, couponId is a
     * primitive long, so it is always sent and can never be omitted as null.
     */
    @GET("v1/user/auth/quit")
    Call<WithdrawBean> UserSignOut();
    /**
     * 用户启动
     */
    @FormUrlEncoded
    @POST("v1/user/ocr_one/start")
    Call<UserStartModel> userStart(@FieldMap Map<String, String> map);
    /**
     * 获取优惠券
     */
    @GET("v1/coupon/get")
    Call<CouponBean> Get_Coupon(@Query("couponId") long couponId);
    /**
     * 领取优惠券
     */
    @GET("v1/user/auth/coupon/receive")
    Call<GetCouponBean> Set_Coupom(@Query("couponId") long couponId);

    /**
     * 七鱼客服在线状态
     */
    @GET("v1/qiyu/customer/online")
    Call<QiyuBean> getCustomerState();

    /**
     * 意见反馈接口
     */
    @FormUrlEncoded
    @POST("v1/user/auth/feedback")
    Call<CommonBean> feedback(@FieldMap Map<String, String> map);
}
