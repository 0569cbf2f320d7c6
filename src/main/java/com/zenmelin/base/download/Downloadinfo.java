/*
 * Plain serializable record for one download segment, or for the summed progress when Downloader
 * builds the aggregate.
 */
package com.zenmelin.base.download;

import java.io.Serializable;

public class Downloadinfo implements Serializable { 
	public int _id=0, thread_id=1, progess=0,fizesize=0,start_pos=0, end_pos=0;
	/**
	 * status starts as 下载中 and becomes 完毕 when a segment finishes.
	 */
	public String id="",title="",url="",status="下载中",filepath="";
	
	public Downloadinfo(){
	}
	public Downloadinfo(int thread_id, int start_pos, int end_pos,int fizesize,String title,String id,String url,String path) {
		this.id = id;
		this.thread_id = thread_id;
		this.start_pos = start_pos;
		this.end_pos = end_pos;
		this.fizesize=fizesize;
		this.url=url;
		this.title=title;
		filepath=path;
	}
}
