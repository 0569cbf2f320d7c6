/*
 * Gives the picture picker library the two objects it asks its engine for: an image loader from
 * GlideEngine's factory, and a result listener. The picker calls these methods itself, and nothing
 * here keeps state between calls.
 */
package com.telririx.ocr.one.engine;

import android.util.Log;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * PictureSelector拿回引擎用（进程被回收后重建时）：Glide加载图片；结果仍由页面的onActivityResult处理，
 * 这里的回调只记日志
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        return GlideEngine.createGlideEngine();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // A new anonymous listener is built on each call, so no two callers share one.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                Log.i("TAG", "PictureSelector result: " + result.size());
            }

            @Override
            public void onCancel() {
                Log.i("TAG", "PictureSelector cancel");
            }
        };
    }
}
