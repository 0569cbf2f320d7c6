/*
 * Runs one HTTP request on a worker thread and turns its outcome into messages posted to a
 * main-thread Handler, which calls the listener. run sends ONSTART, RequestWork retries IO
 * failures through the client's retry handler, and makeRequest executes the request and passes the
 * response to sendResponseMessage; ONFINISH follows in every case. A 200 reply with a non-empty
 * body becomes ONSUCCESS and is written to a cache file named after requestname on a separate
 * FileThread. Failures become ONERROR, or ONLOCAL when caching is on, and ONLOCAL makes the
 * handler start a FileThread that reads the cache and reports its content or an error. The fields
 * content and error carry the payload from the worker threads to the handler.
 */
package com.zenmelin.base.http;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenmelin.base.notice.HttpRequestListener;
import com.zenmelin.base.util.FileUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpRequest implements Runnable {
	
	private DefaultHttpClient client;
	private HttpContext httpContext;
	private HttpUriRequest uriRequest;
	/**
	 * Counts failed attempts; it is incremented before each call to the retry handler, so the
	 * first retry decision sees 1.
	 */
	private int executionCount;//已执行的请求次数
	private HttpRequestListener requestListener;
	private String encoding = "UTF-8";//编码默认为UTF-8
	private String requestname;
	private Map<String, String> headers;
	/**
	 * Used by the worker thread (FileThread has its own), and replaced on every send; each send
	 * obtains a fresh Message because a sent Message must not be reused.
	 */
	private Message message;
	/**
	 * Written by the worker thread or by the cache-reading FileThread just before ONSUCCESS is
	 * sent, and read by the handler on the main thread.
	 */
	private String content;
	/**
	 * Set just before ONLOCAL or ONERROR is sent; an ONERROR from the cache-reading path reuses
	 * the text the earlier failure left here.
	 */
	private String error = "";//默认为空
	private boolean recordbool;
	
	private static final int ONSTART = 0;
    private static final int ONFINISH = 1;
    private static final int ONSUCCESS = 2;
    private static final int ONLOCAL = 3;
    private static final int ONERROR = 4;
	/**
	 * Cache files sit in this directory with one file per request name, so requests that share a
	 * requestname overwrite each other's cache.
	 */
	private final String FILEPATH = Environment.getExternalStorageDirectory().getPath() + "/chakeshe/";//缓存地址
	
	/**
	 * 
	 * @param client
	 * @param httpContext
	 * @param uriRequest
	 * @param requestname 请求名称
	 * @param headers 请求消息头
	 * @param requestListener
	 * @param encoding 请求消息编码
	 * @param recordbool 是否开启缓存
	 */
	public HttpRequest(DefaultHttpClient client,HttpUriRequest uriRequest, 
			HttpContext httpContext,String requestname,Map<String, String> headers,
			HttpRequestListener requestListener,String encoding,boolean recordbool) {
		super();
		this.client = client;
		this.headers = headers;
		this.uriRequest = uriRequest;
		this.httpContext = httpContext;
		this.requestname = requestname;
		this.requestListener = requestListener;
		this.encoding = encoding;
		this.recordbool = recordbool;
	}

	/**
	 * Any exception after OnStart, including the ConnectException from exhausted retries, is
	 * reported like a network failure (cache fallback or error) and followed by OnFinish.
	 */
	@Override
    public void run() {
		try {
			message = Message.obtain();
			message.what = ONSTART;
			handler.sendMessage(message);
			RequestWork();
			// Also reached after the three network failures that RequestWork reports and returns
			// from, and after an interrupted request that sends nothing, so OnFinish follows
			// OnStart in every path. In the ONLOCAL path OnFinish can arrive before the cached
			// result, because the handler starts the cache read on another thread.
			message = Message.obtain();
			message.what = ONFINISH;
			handler.sendMessage(message);
		} catch (Exception e) {
			//其他问题
			message = Message.obtain();
			if(recordbool){
				message.what = ONLOCAL;
			}else {
				message.what = ONERROR;
			}
			error = "请查看您的网络是否畅通或请求网址不存在！";
			handler.sendMessage(message);
			message = Message.obtain();
			message.what = ONFINISH;
			handler.sendMessage(message);
		}
    }
    /**
     * 执行请求，失败时按重试策略重试
     * @throws IOException
     */
    private void RequestWork() throws IOException {
        boolean retry = true;
        IOException cause = null;
        // The client's retry handler decides from the exception, the attempt count and the shared
        // context whether to try again.
        HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
        while (retry) {
            try {
                makeRequest();
                return;
            } catch (UnknownHostException e) {
                if (handler != null){
					message = Message.obtain();
                    if(recordbool){
                        message.what = ONLOCAL;
                    }else {
                        message.what = ONERROR;
                    }
					error = "请查看您的网络是否畅通或请求网址不存在！";        	
					handler.sendMessage(message);
				}
                return;
            } catch (SocketException e) {
                if (handler != null){
					message = Message.obtain();
                    if(recordbool){
                        message.what = ONLOCAL;
                    }else {
                        message.what = ONERROR;
                    }
					error = "请查看您的网络是否畅通或请求网址不存在！";        	
					handler.sendMessage(message);
				}
                return;
            } catch (SocketTimeoutException e) {
                if (handler != null){
					message = Message.obtain();
                    if(recordbool){
                        message.what = ONLOCAL;
                    }else {
                        message.what = ONERROR;
                    }
					error = "请求连接超时！";
					handler.sendMessage(message);
				}
                return;
            } catch (IOException e) {
                // Any other IO failure loops back to makeRequest for as long as the retry handler
                // returns true.
                cause = e;
                retry = retryHandler.retryRequest(cause, ++executionCount, httpContext);
            } catch (NullPointerException e) {
                // 客户端内部抛出的空指针按IO异常处理并参与重试
                cause = new IOException("NPE in HttpClient" + e.getMessage());
                retry = retryHandler.retryRequest(cause, ++executionCount, httpContext);
            }
        }
        // 重试结束仍失败，抛出连接异常
        ConnectException exception = new ConnectException();
        exception.initCause(cause);
        throw exception;
    }

	/**
	 * 实际意义上的请求
	 */
    private void makeRequest() throws IOException {
        // On an interrupted thread the request is skipped, and an IOException raised after an
        // interrupt is swallowed, so RequestWork returns as if it had succeeded and the listener
        // sees only OnStart and OnFinish.
        if(!Thread.currentThread().isInterrupted()) {
        	try {
            	// 添加请求的消息头
                setHeaders(uriRequest);
                HttpResponse response = client.execute(uriRequest, httpContext);
                if(!Thread.currentThread().isInterrupted()){
                    sendResponseMessage(response);
                }
            } catch (IOException e) {
                if(!Thread.currentThread().isInterrupted()) {
                	throw e;
                }
            }
        }
    }
	/**
	 * 请求成功后发送消息
	 * @param response
	 */
    private void sendResponseMessage(HttpResponse response) throws IOException {
        StatusLine status = response.getStatusLine();
        //只有服务器返回200才读取数据
        if (status.getStatusCode() == HttpStatus.SC_OK) {
        	try {
				HttpEntity entity = response.getEntity();
				String responseBody = "";
	            if (entity != null) {
	                // BufferedHttpEntity reads the whole body into memory before it is decoded; a
	                // reply with no entity leaves the body empty, which is handled as a failure
	                // below.
	                responseBody = EntityUtils.toString(new BufferedHttpEntity(entity), encoding);
	            }
	            if (handler != null){
	            	if(responseBody != null && !responseBody.equals("")){
	                message = Message.obtain();
	                message.what = ONSUCCESS;
	                //缓存数据
	                content = responseBody;
	            	new Thread(new FileThread(responseBody, 0)).start();
					handler.sendMessage(message);
	            	}else{
		            	//数据为空，所以请求网络无效
		            	message = Message.obtain();
		                if(recordbool){
		                    message.what = ONLOCAL;
		                }else {
		                    message.what = ONERROR;
		                }
						error = "请查看您的网络是否畅通或请求网址不存在！";        	
						handler.sendMessage(message);
					}
	            }
			} catch (IOException e) {
				if (handler != null){
					message = Message.obtain();
		            if(recordbool){
		                message.what = ONLOCAL;
		            }else {
		                message.what = ONERROR;
		            }
					error = "请查看您的网络是否畅通或请求网址不存在！";        	
					handler.sendMessage(message);
				}
			}          
        } else {
        	// 释放连接，否则连接池被占满
        	if (response.getEntity() != null) {
        		response.getEntity().consumeContent();
        	}
        	// Any status other than 200, other 2xx codes included, is reported as a failure.
        	if (handler != null){
        		message = Message.obtain();
                if(recordbool){
                    message.what = ONLOCAL;
                }else {
                    message.what = ONERROR;
                }
				error = "请查看您的网络是否畅通或请求网址不存在！";        	
				handler.sendMessage(message);
			}
        }
    }
    /**
     * 设置消息头
     * 在HTTP响应消息或者HTTP请求消息的起始行下面的若干行将首部字段信
     * 息包含在首部中，通常每行只包含
     * 一个消息首部字段，它由一个“字段名：值”对组成，使用冒号将字段名和字段值隔开，形
     * 如“Accept：text/html”，服务器端字段名
     * 是不区分大小写的。HTTP首部分为请求首部，实体首部等
     */
    private void setHeaders(HttpUriRequest request) {
        // For each entry, the first existing header with that name is removed before the new one
        // is added, e.g. a Content-Type set in HttpClient.sendRequest is replaced by an instance
        // header of that name. If several headers share the name, only the first is removed.
        if(headers != null){
	        for (String key : headers.keySet()) {
	            if (request.containsHeader(key)) {
	                Header header = request.getFirstHeader(key);
	                request.removeHeader(header);
	            }
	            request.addHeader(key, headers.get(key));
	        }
        }
    }
    /**
     * 将请求状态分发给监听器
     */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ONSTART:
				//开始请求
				requestListener.OnStart();
				break;
			case ONFINISH:
				//请求结束
				requestListener.OnFinish();
				break;
			case ONSUCCESS:
				requestListener.OnSuccess(content, requestname);
				break;
			// ONLOCAL does not reach the listener directly; it starts a cache read that later
			// sends ONSUCCESS or ONERROR.
			case ONLOCAL:
				//读取本地数据
				Log.e("请求网络失败==>", error);
				Log.e("提醒===>", "开始读取本地缓存数据，以保证数据畅通！");
				new Thread(new FileThread("", 1)).start();
				break;
			case ONERROR:
				//错误
				requestListener.OnError(error);
				break;
			default:
				break;
			}
		}
	};
	
	/**   
     *  
     * 请求成功时写入本地缓存，异常下则从本地读   
     *    
     */  
    private class FileThread implements Runnable{

    	private String cacheContent = "";
    	private int code = 0;
    	
    	/**
    	 * code 0 writes cacheContent to the cache file, and code 1 reads the cache into content and
    	 * reports it.
    	 */
    	public FileThread(String content,int code){
    		this.code = code;
    		cacheContent = content;
    	}
    	
		@Override
		public void run() {
			switch (code) {
			case 0://保存本地
				// The write is skipped when external storage is not mounted; an existing file is
				// overwritten, not appended to.
				if (hasSdcard()) {
					FileUtils.writeFile(FILEPATH+requestname+".txt", cacheContent, false);
				}
				break;
			case 1://读取本地数据
				Message message = Message.obtain();// 本线程自己的消息，不与请求线程共用
				message.what = ONSUCCESS;
				//缓存数据
				if (hasSdcard()) {
					// When storage is not mounted, content keeps its earlier value, which is null
					// unless a body was received, so the check below then sends ONERROR.
					content = FileUtils.readFile(FILEPATH+requestname+".txt", "UTF-8").toString();
				}
				// ONSUCCESS only with cached data; when the cache is empty or missing, ONERROR.
				if(content != null && !content.equals("")){
					handler.sendMessage(message);
				}else{
					//没有数据
					message = Message.obtain();
					message.what = ONERROR;
					handler.sendMessage(message);
				}
				break;
			default:
				break;
			}
		}
    	
    }
    
    /**
	 * 判断手机是否有sd卡
	 * 
	 * @return
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as present; read-only and every other state return false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			return true;
		} else {
			return false;
		}
	}
}
