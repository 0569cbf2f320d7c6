/*
 * Downloads one URL into a local file using several threads, each fetching its own byte range and
 * recording its progress in DownloadDao so a later run can resume. run first asks Isinit whether
 * to start over. If so, it sizes the file from the server's content length, splits it into
 * segments and saves them; otherwise it reloads the saved segments. down then starts one
 * DownloadThread per segment, and the shared volatile state lets pause stop them after their
 * current chunk. info holds the summed progress that each chunk reports to the listener.
 */
package com.zenmelin.base.download;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zenmelin.base.notice.DownloadListener;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Downloader implements Runnable {
	private File file;
	private URLConnection connection;
	private List<Downloadinfo> listDownloadinfos;
	private Downloadinfo downloadinfo, info;
	private URL strUrl;
	private DownloadDao dao;
	private DownloadListener downloadListener;

	private String locationpath = "";
	private String url = "";
	private int thread_count = 0;
	private int filesize = 0;
	private String title = "";
	private String id = "";
	/**
	 * Created with the object, so it posts to the looper of the constructing thread.
	 */
	private Handler handler = new Handler();

	private volatile int state = INIT;
	private final static int INIT = 1;
	private final static int DOWNLOADING = 2;
	private final static int PAUSE = 3;

	private Context context;

	public Downloader(String dir, String url, int threadNum, Context ctx,
			DownloadListener downloadListener) {
		this.context = ctx;
		this.locationpath = dir;
		this.url = url;
		this.thread_count = threadNum;
		this.downloadListener = downloadListener;
		dao = new DownloadDao(ctx);
	}

	public void setTileid(String title, String id) {
		this.title = title;
		this.id = id;
	}

	/**
	 * Copies the first saved segment's shared fields into the aggregate info and sets its progress
	 * to the sum over all segments.
	 */
	private void setDowninfo(Downloadinfo info) {
		if (listDownloadinfos != null && listDownloadinfos.size() > 0) {
			info.filepath = listDownloadinfos.get(0).filepath;
			info.url = listDownloadinfos.get(0).url;
			info.id = listDownloadinfos.get(0).id;
			info.title = listDownloadinfos.get(0).title;
			info.thread_id = listDownloadinfos.get(0).thread_id;
			info.fizesize = listDownloadinfos.get(0).fizesize;
			info.progess = getProgess();
		}
	}

	private int getProgess() {
		int progess = 0;
		if (listDownloadinfos != null && listDownloadinfos.size() > 0) {
			for (int i = 0; i < listDownloadinfos.size(); i++) {
				progess += listDownloadinfos.get(i).progess;
			}
			return progess;
		}
		return progess;
	}

	/**
	 * Does nothing before run has built the segments or while already downloading; after pause it
	 * restarts every segment from start_pos plus its stored progress.
	 */
	public void down() {
		if (listDownloadinfos != null && listDownloadinfos.size() > 0) {
			if (state == DOWNLOADING) {
				return;
			}
			state = DOWNLOADING;
			for (int i = 0; i < listDownloadinfos.size(); i++) {
				new Thread(new DownloadThread(listDownloadinfos.get(i))).start();
			}
		}

	}

	// 判断该下载是否在执行;
	public boolean isDownloading() {
		return state == DOWNLOADING;
	}

	/**
	 * True means start over: either there are no rows for the url, or rows exist but the file at
	 * locationpath is gone, in which case the rows are deleted first. Otherwise it keeps the rows
	 * and shows a toast on the handler thread if the first one is marked 完毕.
	 */
	private boolean Isinit(final String url) {
		if (dao.Findinfo(url)) {
			return true;// 无下载记录,需初始化;
		} else {
			file = new File(locationpath);
			if (!file.exists()) {
				dao.Delete(url);
				return true;// 文件已不存在,重新初始化;
			}
			handler.post(new Runnable() {
				public void run() {
					List<Downloadinfo> list = dao.getInfos(url);
					if (list.get(0).status.equals("完毕"))
						Toast.makeText(context, "下载已存在，无需下载！",
								800).show();
				}
			});
		}
		return false;
	}

	public void delete(String url) {
		dao.Delete(url);
	}

	// 暂停
	public void pause() {
		state = PAUSE;
	}

	// 重置
	public void reset() {
		state = INIT;
	}

	public void run() {
		if (Isinit(url)) {
			try {
				strUrl = new URL(url);
				connection = strUrl.openConnection();
				connection.setConnectTimeout(5000);
				connection.connect();// 必须添加连接
				filesize = connection.getContentLength();
				file = new File(locationpath);
				file.getParentFile().mkdirs();
				if (!file.exists()) {
					file.createNewFile();
				}
				RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
				try {
					// Preallocates the full length so that each segment can write at its own
					// offset.
					accessFile.setLength(filesize);
				} finally {
					accessFile.close();
				}
			} catch (Exception e) {
				// 连接失败或文件大小未知(setLength 抛出)时不保存分段，不开始下载;
				downloadListener.Error(e);
				e.printStackTrace();
				return;
			}

			// Integer split with the remainder going to the last segment: filesize 10 and
			// thread_count 3 give range 3 and segments 0–2, 3–5 and 6–9.
			int range = filesize / thread_count;
			listDownloadinfos = new ArrayList<Downloadinfo>();
			for (int i = 0; i < thread_count - 1; i++) {
				downloadinfo = new Downloadinfo(
 							i,
														i
														* range,
												(i + 1)
														* range
														- 1,
						filesize, title, id, url, locationpath);
				listDownloadinfos.add(downloadinfo);
			}
			downloadinfo = new Downloadinfo(
					thread_count - 1,
							(thread_count - 1)
									* range,
					filesize - 1, filesize, title, id, url, locationpath);
			listDownloadinfos.add(downloadinfo);
			dao.addInfos(listDownloadinfos);// 保存下载信息;
			// The aggregate record uses thread_count as its thread_id and covers the whole file;
			// it is never saved.
			info = new Downloadinfo(thread_count,
					0, filesize - 1, filesize, title, id, url, locationpath);
		} else {
			listDownloadinfos = dao.getInfos(url);
			info = new Downloadinfo();
			setDowninfo(info);
		}

		down();
	}

	private void Update(Downloadinfo downloadinfo) {
		dao.Update(downloadinfo.url, downloadinfo.thread_id, downloadinfo.progess, downloadinfo.status);
	}

	class DownloadThread implements Runnable {

		private Downloadinfo downinfo;

		public DownloadThread(Downloadinfo downinfo) {
			this.downinfo = downinfo;
		}

		public void run() {
			RandomAccessFile accessFile = null;
			InputStream is = null;
			// 此段已下完(继续下载时)，不再请求;
			if (downinfo.start_pos + downinfo.progess > downinfo.end_pos) {
				return;
			}
			try {
				URL strurl = new URL(downinfo.url);
				URLConnection connection = strurl.openConnection();
				connection.setConnectTimeout(5000);
				// Asks only for bytes not yet written: with start_pos 3, progess 2 and end_pos 5
				// the header is bytes=5-5.
				connection.setRequestProperty("RANGE", "bytes="
						+ (downinfo.start_pos + downinfo.progess) + "-"
						+ downinfo.end_pos);
				connection.connect();
				accessFile = new RandomAccessFile(downinfo.filepath, "rwd");
				accessFile
						.seek(downinfo.start_pos + downinfo.progess);
				is = connection.getInputStream();
				byte[] buffer = new byte[1024 * 4];
				int length;
				while ((length = is.read(buffer)) != -1) {
					accessFile.write(buffer, 0, length);
					downinfo.progess += length;
					// Progress is saved after every chunk of up to 4096 bytes, so a resumed run
					// reopens the range where this one left off.
					Update(downinfo);

					info.progess = getProgess();
					downloadListener.sendSize(info);

					// 暂停时不标记为完毕;
					if (state == PAUSE) {
						return;
					}
				}
				downinfo.status = "完毕";
				Update(downinfo);
				// 各段都已下完，下载结束;
				if (getProgess() >= info.fizesize) {
					state = INIT;
				}
			} catch (Exception e) {
				downloadListener.Error(e);
				e.printStackTrace();
			} finally {
				try {
					if (is != null)
						is.close();
					if (accessFile != null)
						accessFile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
