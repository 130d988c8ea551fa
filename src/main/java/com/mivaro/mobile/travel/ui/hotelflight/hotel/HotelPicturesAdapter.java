/*
 * Gallery adapter for hotel pictures. getView keeps one FileCacheItem per URL and calls loadImage,
 * which either decodes a downloaded file or queues the download. Decoders and decoded bitmaps are
 * cached in the activity's imageCache and tagMap, and loadedSet lists the URLs that already have a
 * download listener. When a download finishes, PendingUrlRemover refreshes the gallery so the
 * picture is bound again. clearCaches empties all of this for reuse, while release also recycles
 * the bitmaps and drops the collections.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.travel.cache.BitmapDecoderFactory;
import com.mivaro.mobile.travel.cache.DownloadManager;
import com.mivaro.mobile.travel.cache.FileCacheItem;
import com.mivaro.mobile.travel.cache.ScaledBitmap;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 酒店图片页面 图片适配器
 * 
 */
class HotelPicturesAdapter extends BaseAdapter {

	private final Context context;
	private final List pictureUrls;
	/**
	 * Maps a picture URL to its FileCacheItem, so each URL creates only one cache item across
	 * rebinds.
	 */
	private HashMap imageItemCache;
	final HotelPicturesActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity
	 * @param context
	 * @param pictureUrls
	 */
	public HotelPicturesAdapter(HotelPicturesActivity activity, Context context, List pictureUrls) {
		this.context = context;
		this.pictureUrls = pictureUrls;
		imageItemCache = new HashMap();
		this.activity = activity;
	}

	/**
	 * 加载图片
	 * 
	 * @param imageView
	 * @param imageItem
	 * @param pubWidth
	 * @param pubHeight
	 */
	private void loadImage(ImageView imageView, FileCacheItem imageItem, int pubWidth, int pubHeight) {
		String path = imageItem.getCachePath();
		String url = imageItem.url;
		// The view is tagged with the URL it is meant to show.
		imageView.setTag(url);
		Bitmap bitmap = null;
		BitmapDecoderFactory factory = BitmapDecoderFactory.getInstance();
		ScaledBitmap decoder = null;
		// A downloaded file is decoded through a decoder kept under a SoftReference keyed by cache
		// path. If the reference was cleared, a new decoder is made and stored again.
		if (imageItem.isReady()) {
			SoftReference ref = (SoftReference) activity.imageCache.get(path);
			if (ref != null) {
				decoder = (ScaledBitmap) ref.get();
			}
			if (decoder == null) {
				decoder = factory.createDecoder(imageItem);
				activity.imageCache.put(path, new SoftReference(decoder));
			}
		} else {
			PendingUrlRemover remover = new PendingUrlRemover(this, url);
			DownloadManager manager = DownloadManager.getInstance();
			// A URL with no pending download is queued with the remover as its callback. If it is
			// already pending, the remover is added as a listener only once, which loadedSet
			// tracks.
			if (!manager.isPending(url)) {
				manager.enqueue(imageItem, remover);
				activity.loadedSet.add(url);
			} else {
				if (!activity.loadedSet.contains(url)) {
					manager.addListener(url, remover);
					activity.loadedSet.add(url);
				}
			}
		}

		// Decoded bitmaps are cached by URL in tagMap and decoded at twice the requested size. The
		// 310 by 130 request from getView becomes 620 by 260.
		if (decoder != null) {
			if (activity.tagMap.get(url) != null) {
				bitmap = (Bitmap) activity.tagMap.get(url);
			} else {
				bitmap = decoder.decodeScaled(pubWidth * 2, pubHeight * 2);
				activity.tagMap.put(url, bitmap);
			}
		} else {
			// Until the file is ready, the activity's picLoader, if set, supplies a 300 by 400
			// fallback image.
			if (activity.picLoader != null) {
				bitmap = activity.picLoader.decodeScaled(300, 400);
			}
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 回收bitmap
	 */
	private void recycleBitmaps() {
		// Every cached bitmap is recycled before the map is cleared, so no view may still be
		// drawing one of them afterwards.
		for (Bitmap bmp : (Collection<Bitmap>) activity.tagMap.values()) {
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}
		activity.tagMap.clear();
	}

	/**
	 * Empties every cache but keeps the collections, so the adapter can keep loading pictures
	 * afterwards.
	 */
	public void clearCaches() {
		recycleBitmaps();
		if (imageItemCache != null) {
			imageItemCache.clear();
		}
		if (activity.imageCache != null) {
			activity.imageCache.clear();
		}
		if (activity.loadedSet != null) {
			activity.loadedSet.clear();
		}
	}

	/**
	 * 系统 回收对象
	 */
	public void release() {
		// After this, imageItemCache and the activity's imageCache and loadedSet are null, so
		// getView must not run again.
		recycleBitmaps();
		if (activity.imageCache != null) {
			activity.imageCache.clear();
			activity.imageCache = null;
		}
		if (activity.loadedSet != null) {
			activity.loadedSet.clear();
			activity.loadedSet = null;
		}

		if (imageItemCache != null) {
			imageItemCache.clear();
			imageItemCache = null;
		}
	}

	@Override
	public int getCount() {
		return pictureUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) { // if it's not recycled, initialize some attributes
			// A new view is a ZoomImageView sized 150 by 150; a recycled view is cast back to
			// ZoomImageView.
			imageView = new ZoomImageView(context, 150, 150);
		} else {
			imageView = (ZoomImageView) convertView;
		}

		imageView.setAdjustViewBounds(true);
		imageView
				.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (pictureUrls.size() != 0) {
			// Concatenating with "" turns a null list entry into the text null instead of a null
			// String.
			String url = "" + (String) pictureUrls.get(position);
			FileCacheItem imageItem = (FileCacheItem) imageItemCache.get(url);
			if (imageItem == null) {
				// The suffix is the text after the last dot, for example jpg for a URL ending in
				// a.jpg. A URL with no dot yields the whole URL.
				String suffix = url.substring(url.lastIndexOf(".") + 1);
				imageItem = new FileCacheItem(url, suffix);
				imageItemCache.put(url, imageItem);
			}
			// The URL's FileCacheItem is now cached, so later binds of this position reuse it.
			loadImage(imageView, imageItem, 310, 130);
		}
		return imageView;
	}
}
