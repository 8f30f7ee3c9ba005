package com.dordelix.edu.india.app.model;

/**
 * model 的回调。url 是请求用的 UrlConstant 模板（{占位符}原样保留），
 * json 是解析后的对象（成功时为调用方要转换的类型，失败时见各 model 方法），
 * isSuccess 表示请求是否成功。回调总在主线程。
 */
public interface BusinessResponse {

	void OnMessageResponse(String url, Object json, boolean isSuccess);
}
