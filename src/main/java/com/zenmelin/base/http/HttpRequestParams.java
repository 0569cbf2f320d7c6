/*
 * Collects request parameters in a map and renders them either as a URL-encoded query string for
 * GET or as a form entity for POST, both built from the same name-value list.
 */
package com.zenmelin.base.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestParams {
	
	// 保存请求参数
	private Map<String, String> httpMaps = new HashMap<String, String>(); 

    public void put (String key,String value){
    	// A pair with a null key or value is dropped silently, and a repeated key keeps only its
    	// last value.
    	if (isNotNull(key)&&isNotNull(value)) {
			httpMaps.put(key,value);
		}
       
    }
    /**
     * The HashMap keeps no fixed order, so parameters may appear in an order different from the
     * put calls.
     */
    private List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : httpMaps.entrySet()) {
        	
        	// Logs the parameter names only; values may be sensitive.
        	Log.e("param===>", entry.getKey());
            lparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        
        return lparams;
    }
	
	protected String getParamString(String encoding) {
        // Produces name=value pairs joined by "&", e.g. a=1 and b="x y" give "a=1&b=x+y" in some
        // order; an empty map gives an empty string.
        return URLEncodedUtils.format(getParamsList(), encoding);
    }
	
	/**
	 * 封装请求参数 
	 * @return HttpEntity
	 */
    public HttpEntity getEntity(String encoding) {
        HttpEntity entity = null;
        try {
            // For an unsupported encoding name the error is printed and null returned;
            // HttpClient.post then sends no body.
            entity =new UrlEncodedFormEntity(getParamsList(), encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }
    private boolean isNotNull(String param){
    	if (param==null) {
			return false;
		}
        return true;
    }
}
