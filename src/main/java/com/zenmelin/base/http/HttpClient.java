/*
 * Wraps one Apache DefaultHttpClient, set up once in the constructor with a pool of five
 * connections and five-second timeouts, and sends GET and POST calls on background threads. get
 * folds the parameters into the query string and post puts them into a form body. Both then go
 * through sendRequest, which applies the content type, copies the instance headers and starts an
 * HttpRequest worker that reports to the listener. The encoding is static, so setEncoding on any
 * instance changes how every instance encodes parameters. The download methods create a
 * Downloader, start it and pass later calls straight to it.
 */
package com.zenmelin.base.http;

import android.content.Context;
import android.util.Log;

import com.zenmelin.base.download.Downloader;
import com.zenmelin.base.notice.DownloadListener;
import com.zenmelin.base.notice.HttpRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class HttpClient{

	/**
	 * Static and not final, so a setEncoding call affects all HttpClient instances and all later
	 * requests, including those built by getUrlString.
	 */
	private static String encoding = "UTF-8";
	private static final String VERSION="1.4.3";
	private static final int MAXCONNECTIONS=5;    //最大连接数 
    private static final int SOCKETTIMEOUT=5000;                            //设置等待数据超时时间5秒钟 
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192; //设置缓存大小 
    private final DefaultHttpClient httpClient;
    private HttpContext httpContext;
    private Map<String, String> headers;
    /**
     * Headers added here go on every later request from this instance until clearHeader; adding
     * the same key again replaces the earlier value.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }
    public void clearHeader() {
        headers.clear();
    }
    public void setEncoding(String e) {
		encoding = e;
	}
    /****************************************************
     *  param_fun_name:HttpClient 
     *  return_type:null 
     */
    public HttpClient() {
    	BasicHttpParams httpParams=new BasicHttpParams();
    	ConnManagerParams.setTimeout(httpParams, SOCKETTIMEOUT);    //httpClient等待从连接池获取可用连接的超时 
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(MAXCONNECTIONS)); //每条路由建立连接的最大数量 
        ConnManagerParams.setMaxTotalConnections(httpParams, MAXCONNECTIONS); //设置总连接池大小 最大同时访问服务器的最大连接数 
        HttpConnectionParams.setSoTimeout(httpParams,SOCKETTIMEOUT);
        HttpConnectionParams.setConnectionTimeout(httpParams,SOCKETTIMEOUT); 
        HttpConnectionParams.setTcpNoDelay(httpParams, true); //tcp无延迟 写数据就传输，不等到填满缓存 
        HttpConnectionParams.setSocketBufferSize(httpParams, DEFAULT_SOCKET_BUFFER_SIZE);  
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);   //设置http协议的版本 
        HttpProtocolParams.setUserAgent(httpParams,String.format("android-async-http/%s" +    " (http://loopj.com/android-async-http)", VERSION));                                         //设置User-Agent 
    	SchemeRegistry schemeRegistry=new SchemeRegistry(); 
    	schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));         //http 访问走 PlainSocketFactory        
    	schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443)); 
    	// The thread-safe manager lets the worker threads started by sendRequest share this one
    	// client at once; with five pooled connections in total, a sixth concurrent request waits
    	// for a free one.
    	ThreadSafeClientConnManager cm=new ThreadSafeClientConnManager(httpParams,schemeRegistry); 
    	HttpContext context = new BasicHttpContext(); 
    	// This synchronized context is shared by every request of this instance; HttpRequest also
    	// passes it to the retry handler.
    	this.httpContext = new SyncBasicHttpContext(context); 
    	httpClient=new DefaultHttpClient(cm,httpParams);
    	// Headers are shared by all later requests from this instance; each request takes a copy
    	// when it is sent.
    	this.headers = new HashMap<String, String>();
    } 
 
    /****************************************************
     * 在新线程中发送GET请求
     *  @param url
     *  @param requestname
     *  @param params
     *  @param listener
     *  @param contentType
     *  @param recordbool 是否开启缓存
     */
    public void get(String url,String requestname,HttpRequestParams params,HttpRequestListener listener,String contentType,boolean recordbool) { 
		// A null url returns silently, so the listener gets no OnStart, OnFinish or error.
		if(url==null){
			return ;
		}
		// Missing params become an empty set, so the URL still gets a trailing separator, e.g.
		// "/list" becomes "/list?".
		if(params==null){
			//不携带参数
			params=new HttpRequestParams();
		}
		//携带参数
    	HttpUriRequest request=new HttpGet(getUrlString(url, params));
    	sendRequest(httpClient, httpContext, request, requestname,listener,contentType,recordbool); 
    } 
    
    public void post(String url,String requestname,HttpRequestParams params,HttpRequestListener listener,String contentType,boolean recordbool){ 
    	if(url==null){
			return ;
		}
		if(params==null){
			//不携带参数
			params=new HttpRequestParams();
		}
    	// POST sends params as a url-encoded form body in the static encoding; if getEntity
    	// returns null the request goes out with no body.
    	HttpEntityEnclosingRequestBase request=new HttpPost(url); 
    	HttpEntity httpBody=params.getEntity(encoding);
    	request=addEntityToRequestBase(request, httpBody);
    	sendRequest(httpClient, httpContext, request, requestname,listener,contentType,recordbool); 
    } 
    /****************************************************
     * 将参数以url格式拼接到地址后
     * @param url
     * @param params
     * @return 拼接后的地址
     */
    public static String getUrlString(String url, HttpRequestParams params) {
        // Worked example: "/p" with a=1 gives "/p?a=1", while "/p?x=2" gives "/p?x=2&a=1". A
        // params object with no entries still appends a bare "?" or "&".
        if (params != null) {
            String paramString = params.getParamString(encoding);
            if (url.indexOf("?") == -1) {
                url += "?" + paramString;
            } else {
                url += "&" + paramString;
            }
        }
        return url;
    }
    /**
	 * 发送请求
	 */
    private void sendRequest(DefaultHttpClient client, HttpContext httpContext,HttpUriRequest uriRequest,String requestname,HttpRequestListener listener,String contentType,boolean recordbool){ 

        // This header is set before the worker applies the copied instance headers, so an instance
        // header named Content-Type replaces this value in HttpRequest.setHeaders.
        if (contentType != null) {
        	uriRequest.setHeader("Content-Type", contentType);
        }
        // The query string carries the parameter values, so only host and path are logged.
        Log.e("url===>", uriRequest.getURI().getHost() + uriRequest.getURI().getPath());
        // A copy of the headers is passed, so later addHeader or clearHeader calls do not touch a
        // map that the worker thread is reading.
        new Thread(new HttpRequest(client, uriRequest, httpContext, requestname,new HashMap<String, String>(headers),listener,encoding,recordbool)).start();
    } 
    /**
     * 添加请求实体
     */
    private HttpEntityEnclosingRequestBase addEntityToRequestBase(HttpEntityEnclosingRequestBase requestBase,HttpEntity entity){
        if(entity != null){
        	requestBase.setEntity(entity);
        }
        return requestBase;
    }
    /**
	 * 获取下载器
	 * @param url 下载路径
	 * @param SDCardPath 保存路径
	 * @param threadnum 线程个数
	 * @param context 上下文this
	 * @param listener 下载监听
	 * @return
	 */
    public Downloader getDownloader(String url,String SDCardPath,int threadnum,Context context,DownloadListener listener) {
		// The download starts on its own thread as soon as it is created; the returned object is
		// the handle for setTitleid, PauseFile and StartFile.
		Downloader downloder = new Downloader(SDCardPath, url, threadnum, context, listener);
		new Thread(downloder).start();
		return downloder;
	} 
    /**
	 * 为下载器设置 ID 和标题
	 * @param downloader
	 * @param id
	 * @param title
	 */
	public void setTitleid(Downloader downloader,String id,String title) {
		// The arguments are passed in the order title, id, the reverse of this method's
		// parameters.
		downloader.setTileid(title,id);
	}
	/**
	 * 停止下载
	 * @param downloader
	 */
	public void PauseFile(Downloader downloader) {
		downloader.pause();
	}
	/**
	 * 点击开始下载文件
	 * @param downloader
	 */
	public void StartFile(Downloader downloader) {
		
		downloader.down();
	}
}
