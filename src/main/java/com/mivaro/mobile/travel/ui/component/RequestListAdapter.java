/*
 * Pages JSON results into a ListView from requests that a subclass supplies, and loads one image
 * per row. loadPage starts a request from createLoader or reruns pageLoader. onSuccess and
 * onDataLoaded find the row list in the response through getDataKey, wrap each row as an
 * ImageCacheEntry in newItems, and RequestListHandler later merges them into items and refreshes
 * the list. Changes to the empty view and the foot view travel as Message codes through the same
 * handler; while alive is true they wait in pendingMessages until getCount flushes them. items,
 * newItems and the image bookkeeping are changed under lock. release frees bitmaps and detaches
 * the adapter; otherwise finalize logs where the adapter was built.
 */
package com.mivaro.mobile.travel.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.task.LoadTask;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.bitmap.BitmapRequestExecutor;
import com.mivaro.mobile.travel.request.BaseRequest;
import com.mivaro.mobile.travel.request.image.ImageRequest;
import com.mivaro.mobile.travel.net.response.bitmap.BitmapLoadCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RequestListAdapter extends BaseAdapter implements
		OnScrollListener, BitmapLoadCallback, ResponseCallback {
	/**
	 * Message codes that RequestListHandler switches on; each value must stay distinct, since
	 * duplicate case labels do not compile.
	 */
	static final int MSG_SHOW_EMPTY = 1792;
	static final int MSG_CHECK_UPDATE = 1793;
	static final int MSG_SHOW_EMPTY_TO_RETRY = 1794;
	static final int MSG_LIST_VIEW_INIT = 1795;
	static final int MSG_FOOT_TO_LOADING = 1796;
	static final int MSG_FOOT_VIEW_TORETRY = 1797;
	static final int MSG_HIDE_FOOT_VIEW = 1798;
	static final int MSG_REMOVE_FOOT_VIEW = 1799;
	static final int MSG_LIST_UPDATE_START = 1800;
	static final int MSG_IMAGE_UPDATE = 1801;
	static final int MSG_LIST_SHOW_EMPTY = 1802;
	static final int MSG_SHOW_EMPTY_TEXT = 1803;
	static final int MSG_SHOW_ERROR_TO_RETRY = 1804;

	/**
	 * Guards items, newItems, pendingItems, bitmapTasks and the fields of their entries, which the
	 * image callbacks, the response callback and RequestListHandler reach from different paths.
	 */
	final Object lock = new Object();
	/** 是否正在请求数据 */
	boolean loading;
	// ###################################################
	// 变量声明
	// ###################################################
	String emptyMessage = "";
	/** 是否显示Empty页 */
	boolean showEmpty;
	/**
	 * Set by onError and cleared by loadPage and onDataLoaded; while it is true onScroll starts no
	 * page load, so scrolling alone does not resume paging after a failure.
	 */
	private boolean hasError;
	/** 当前页的请求 */
	BaseRequest pageLoader;
	/**
	 * When true, sendStatus, postMessage and appendItemsQueued park messages in pendingMessages
	 * instead of sending them, and getCount flushes them.
	 */
	private boolean alive;
	/** 当前的页面大小 */
	protected int pageSize = 1;
	/**
	 * Built by the field initializer with Handler's default constructor, so it binds to the Looper
	 * of the thread that constructs the adapter; constructing on a thread without a Looper throws.
	 */
	private final Handler handler = new RequestListHandler(this);
	/**
	 * Reused by every getView call: it is emptied, then getItemView writes the row's image URL
	 * into it.
	 */
	private final StringBuffer textBuilder;
	/**
	 * Rows shown by the list, as ImageCacheEntry objects whose requestId is their index here;
	 * loadBitmap, getBitmap and the image callbacks find rows by that index. release sets it to
	 * null, which isReleased checks.
	 */
	List items;
	/**
	 * Staging list for parsed rows; RequestListHandler appends it to items on
	 * MSG_LIST_UPDATE_START and then clears it.
	 */
	List newItems;
	ListView listView;
	/**
	 * Row list taken from the latest response by onDataLoaded.
	 */
	private List currentData;
	/**
	 * Entries whose image request failed or was cancelled; loadPage(true) reissues them and
	 * empties the list.
	 */
	private List pendingItems;
	private final BitmapRequestExecutor requestHelper;
	/**
	 * In-flight image tasks keyed by entry, so cancelPending can cancel them and the callbacks can
	 * drop finished ones.
	 */
	private HashMap bitmapTasks;
	/**
	 * Fields of the latest response's data object, read by getString2 and getMaxPage; it is
	 * cleared on each response.
	 */
	private HashMap dataMap;
	/** 待发送的消息 */
	private final Set pendingMessages;
	/**
	 * Empty view added to the ListView's parent; its tag holds the ComponentViewHolder that the
	 * show methods update.
	 */
	private View emptyView;
	/**
	 * List footer whose tag holds a ProgressViewHolder; removeFootView sets this to null, and the
	 * handler then skips MSG_HIDE_FOOT_VIEW.
	 */
	View footView;
	/** RequestListAdapter所在的activity或view */
	private final Context context;
	/** view inflater */
	protected LayoutInflater inflater;
	/**
	 * 该字段用于RequestListAdapter对象泄露检测
	 */
	private RuntimeException leakTrace;
	/**
	 * 图片响应监听
	 */
	private com.mivaro.mobile.travel.ui.component.BitmapLoadCallback bitmapListener;

	// ###################################################
	// 辅助方法
	// ###################################################
	/**
	 * 创建消息
	 */
	private Message createMessage(final int _requestCode, final Object _object) {
		// obtainMessage takes a pooled Message whose target is already this handler, so
		// sendMessage can deliver it.
		final Message _msg = handler.obtainMessage();
		_msg.what = _requestCode;
		_msg.obj = _object;

		return _msg;
	}

	/**
	 * 发送消息
	 * 
	 * @param _msg
	 */
	private void postMessage(final Message _msg) {
		// Same routing as sendStatus, but for a prebuilt message that carries an object; image
		// updates use it.
		if (!isAlive()) {
			handler.sendMessage(_msg);
		} else {
			if (pendingMessages != null) {
				pendingMessages.add(_msg);
			}
		}
	}

	/**
	 * 向相表尾添加footView
	 * 
	 * @param listView
	 */
	private void addFootView(ListView listView) {
		footView = inflater.inflate(R.layout.component_list_item_foot_view,
				null);
		ProgressViewHolder viewHolder = new ProgressViewHolder();
		viewHolder.progressBar = (ProgressBar) footView
				.findViewById(R.id.compListItemProgressBar);
		viewHolder.titleText = (TextView) footView
				.findViewById(R.id.compListItemLoadingText);
		viewHolder.subtitleText = (TextView) footView
				.findViewById(R.id.compListRetryViewText);
		viewHolder.actionButton = (Button) footView
				.findViewById(R.id.compListRetryViewButton);
		viewHolder.actionButton.setOnClickListener(new FootRetryListener(this));
		if (footView != null) {
			footView.setTag(viewHolder);
			// The footer is also stored as the ListView's tag, so a later adapter built on the
			// same list can find it and remove it in its constructor.
			this.listView.setTag(footView);
			listView.addFooterView(footView);
			// Starts hidden; showFootLoading or MSG_FOOT_VIEW_TORETRY make it visible.
			footView.setVisibility(View.GONE);
		}
	}

	/**
	 * 为listView添加空View
	 * 
	 * @param listView
	 * @param zeroSize
	 *            为true时空View的尺寸为0
	 */
	private void addEmptyView(ListView listView, boolean zeroSize) {
		View view = inflater
				.inflate(R.layout.component_list_empty_view, null);

		ComponentViewHolder viewHolder = new ComponentViewHolder();
		viewHolder.icon = (ImageView) view.findViewById(R.id.ivGroupListGetSorry);
		viewHolder.progressBar = (ProgressBar) view
				.findViewById(R.id.compListEmptyViewProgressBar);
		viewHolder.title = (TextView) view
				.findViewById(R.id.compListEmptyViewLoadingText);
		viewHolder.actionButton = (Button) view.findViewById(R.id.compListEmptyRetryButton);
		viewHolder.actionButton.setOnClickListener(new EmptyRetryListener(this));
		view.setTag(viewHolder);

		// The view goes into the ListView's parent, so the list must already sit in a ViewGroup;
		// zeroSize gives it 0 by 0 layout params so it takes no space, and otherwise it fills the
		// parent.
		if (zeroSize) {
			((ViewGroup) listView.getParent())
					.addView(view, new LayoutParams(0, 0));
		} else {
			// 全屏
			((ViewGroup) listView.getParent()).addView(view,
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
		}

		// The ListView shows this view whenever getCount returns 0, including in the showEmpty
		// state.
		listView.setEmptyView(view);
		emptyView = view;
	}

	/**
	 * 加载图片
	 * 
	 * @param _requestId
	 * @param _url
	 */
	private void loadBitmap(final Integer _requestId, final String _url) {
		// Runs under lock because the image callbacks also touch items. loaded is set before the
		// request starts, so later getView calls for the same row do not request it again until a
		// callback clears the flag.
		synchronized (lock) {
			final ImageCacheEntry _entity = (ImageCacheEntry) items
					.get(_requestId.intValue());
			// Only a row with no bitmap, no request in flight and a URL longer than seven
			// characters is requested.
			if (_entity != null && _entity.bitmap == null && !_entity.loaded
					&& _url != null && _url.length() > 7) {
				_entity.loaded = true;
				_entity.cacheKey = _url;
				final ImageRequest _request = new ImageRequest(requestHelper,
						_url);
				// The row index goes with the request, and the callbacks read it back from
				// _args[0] to find the entry.
				_request.setParams(_requestId);
				final LoadTask _task = _request.executeAsync();
				bitmapTasks.put(_entity, _task);
			}
		}
	}

	/**
	 * 将新数据加入待显示列表
	 * 
	 * @param _list
	 */
	private void appendItems(final List _list) {
		// A null or empty row list becomes MSG_LIST_SHOW_EMPTY instead of a list update.
		if (_list != null && _list.size() > 0) {
			if (null != newItems) {
				// Rows from an earlier response that still wait in newItems get an extra merge
				// message first.
				if (!newItems.isEmpty()) {
					handler.sendEmptyMessage(MSG_LIST_UPDATE_START);
				}
				// Ids continue from the current size of items: with 10 rows shown and 3 new ones,
				// the entries get ids 10, 11 and 12.
				int i = items.size();
				for (final Object element : _list) {
					newItems.add(new ImageCacheEntry((Map) element, i++));
				}
				handler.sendEmptyMessage(MSG_LIST_UPDATE_START);
			}
		} else {
			handler.sendEmptyMessage(MSG_LIST_SHOW_EMPTY);
		}

	}

	/**
	 * 发送指定消息
	 * 
	 * @param _msg
	 */
	void sendStatus(final int _msg) {
		// Sends a code with no object; while alive is true the message is queued in
		// pendingMessages for getCount to flush.
		if (!isAlive()) {
			handler.sendEmptyMessage(_msg);
		} else if (pendingMessages != null) {
			pendingMessages.add(createStatusMessage(_msg));
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param _msg
	 *            消息
	 */
	private void sendMessage(final Message _msg) {
		handler.sendMessage(_msg);
	}

	/**
	 * 加入到消息待发送队列中
	 * 
	 * @param _list
	 */
	private void appendItemsQueued(final List _list) {
		// Works like appendItems, except the final update or empty message is queued in
		// pendingMessages rather than sent.
		if (_list != null && _list.size() > 0) {
			if (null != newItems) {
				if (!newItems.isEmpty()) {
					handler.sendEmptyMessage(MSG_LIST_UPDATE_START);
				}
				int i = items.size();
				for (final Object element : _list) {
					newItems.add(new ImageCacheEntry((Map) element, i++));
				}
				pendingMessages.add(createStatusMessage(MSG_LIST_UPDATE_START));
			}
		} else {
			pendingMessages.add(createStatusMessage(MSG_LIST_SHOW_EMPTY));
		}
	}

	/**
	 * 创建基本状态消息
	 * 
	 * @param _requestCode
	 * @return Message
	 */
	private Message createStatusMessage(final int _requestCode) {
		final Message _msg = handler.obtainMessage();
		_msg.what = _requestCode;
		_msg.obj = null;

		return _msg;
	}

	/**
	 * 底部显示正在载入状态提示
	 */
	void showFootLoading() {
		// Changes views directly, so it must run on the UI thread. loadPage calls it directly only
		// when alive is false and otherwise sends MSG_FOOT_TO_LOADING. It throws when the list or
		// the foot view is missing.
		if (listView == null || footView == null) {
			throw new NullPointerException(
					"mList or mFootView is null in makeFootToLoading()");
		}

		ProgressViewHolder viewHolder = (ProgressViewHolder) footView.getTag();

		if (viewHolder == null) {
			throw new NullPointerException(
					"FootViewHolder is null in makeFootToLoading()");
		} else {
			footView.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.titleText.setVisibility(View.VISIBLE);
			viewHolder.subtitleText.setVisibility(View.GONE);
			viewHolder.actionButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 删除尾部Foot View
	 */
	void removeFootView() {
		// Does nothing when the list has no footer or the foot view is already gone.
		if (listView != null && footView != null
				&& listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footView);
			footView = null;
		}
	}

	/**
	 * 为true时消息先放入队列，待getCount()时再发出
	 */
	private boolean isAlive() {
		return alive;
	}

	/**
	 * 判断对象中的数据是否已被释放
	 * 
	 * @return 已释放时为true
	 */
	private boolean isReleased() {
		// release sets items to null, so callbacks that arrive after release detect it here and
		// return without work; each such call logs a warning.
		boolean deadFlag = false;
		synchronized (lock) {
			deadFlag = items == null;
			if (deadFlag) {
				Logger.warnTrace(
						RequestListAdapter.this,
						new Throwable(
								"CompRequestListAdapter is dead when handle parser over procedure."));
			}
		}

		return deadFlag;
	}

	// ###################################################
	// 虚拟方法
	// ###################################################
	/**
	 * pageIndex = 当前页码，maxIndex = 最大页码
	 */
	public abstract int[] getPageInfo();

	/**
	 * 获取根request处理者
	 */
	public abstract BaseRequest createLoader();

	/**
	 * 获取根requestKey的String数据key。 返回值可以是"data"、"orders"、"orderList"、"rows"或其它
	 */
	public abstract String getDataKey();

	/**
	 * 当getDataKey()为"data"时，data中列表数据的key
	 */
	protected String getGroupKey() {
		// Read only when getDataKey is "data", where it names the list inside the data object;
		// subclasses using that key override it.
		return "";
	}

	/**
	 * 调用此方法以获取相对应的listView一项显示的view。 开发者需要自己继承加载方法。
	 * 
	 * @param position
	 *            显示项的实际位置
	 * @param convertView
	 *            需要重用的View
	 * @param parent
	 * @param textBuilder
	 *            写入需要加载的图片地址
	 * @return 显示在listView中的View
	 */
	public abstract View getItemView(int position, View convertView,
			ViewGroup parent, StringBuffer textBuilder);

	// ###################################################
	// 已实现方法
	// ###################################################
	/**
	 * 从dataMap中获取指定的字符串对象
	 * 
	 * @param key
	 *            指定key值
	 * @return 字符串
	 */
	public String getString2(final String key) {
		// Returns null when dataMap is missing or lacks the key. For the "orders" data key the raw
		// value is turned into text with String.valueOf; otherwise asString is used. A
		// NullPointerException during the conversion is logged and yields null.
		String result = null;
		// 容错判断
		if ((dataMap != null) && (dataMap.get(key) != null)) {
			// dataMap对应相应key存在
			try {
				result = "orders".equals(getDataKey()) ? String
						.valueOf(((JsonValue) dataMap.get(key)).value())
						: ((JsonValue) dataMap.get(key)).asString();
			} catch (final NullPointerException e) {
				Logger.errorTrace(this, e);
			}
		}

		return result;
	}

	/**
	 * 显示显示Empty展页
	 * 
	 * @param _stringId
	 *            显示在Empty页的文字
	 * @param _progressbarVisibility
	 *            progressbar Visibility
	 * @param _buttonVisibility
	 *            Button Visibility
	 */
	public void showEmptyResource(final int _stringId,
			final int _progressbarVisibility, final int _buttonVisibility) {

		// Sets the spinner and button visibility as asked, takes the text from a string resource
		// and always hides the icon; it throws if the empty view or its holder is missing.
		if (listView == null || emptyView == null) {
			throw new NullPointerException(
					"mList or mFootView is null in updateEmptyView()");
		}
		final ComponentViewHolder viewHolder = (ComponentViewHolder) emptyView
				.getTag();
		if (viewHolder == null) {
			throw new NullPointerException(
					"EmptyViewHolder is null in updateEmptyView()");
		} else {
			viewHolder.progressBar.setVisibility(_progressbarVisibility);
			viewHolder.title.setText(listView.getResources()
					.getString(_stringId));
			viewHolder.actionButton.setVisibility(_buttonVisibility);
			viewHolder.icon.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载图片失败后，将对应项加入到待执行池中
	 * 
	 * @param _key
	 *            key
	 * @param _tag
	 *            tag
	 * @param _args
	 *            arg
	 */
	@Override
	public void onBitmapError(final int _key, final String _tag,
			final Object... _args) {
		// Ignored after release.
		if (!isReleased()) {
			synchronized (lock) {
				final int _requestId = (Integer) _args[0];

				// The size check drops ids beyond the merged rows: with 5 rows, id 5 fails 5 >= 6
				// and nothing happens.
				if (items != null && pendingItems != null
						&& bitmapTasks != null && items.size() >= _requestId + 1) {
					final ImageCacheEntry _entity = (ImageCacheEntry) items
							.get(_requestId);
					// A row that still has no bitmap and has a usable URL is parked in
					// pendingItems for loadPage(true) to retry.
					if (_entity.bitmap == null && _entity.cacheKey != null
							&& _entity.cacheKey.length() > 7) {
						pendingItems.add(_entity);
					}
					if (bitmapTasks.size() > 0) {
						bitmapTasks.remove(_entity);
					}
					// Clearing loaded lets loadBitmap request this row again on its next getView.
					_entity.loaded = false;
				}
			}
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param _entity
	 *            bitmap
	 * @param _args
	 *            参数 args
	 */
	@Override
	public void onBitmapLoaded(final Bitmap _entity, final Object... _args) {
		if (!isReleased()) {
			synchronized (lock) {
				final int _requestId = (Integer) _args[0];
				if (items.size() >= _requestId + 1) {
					final ImageCacheEntry _entry = (ImageCacheEntry) items
							.get(_requestId);
					// The bitmap is stored on the entry before the UI message is posted, so the
					// handler and getBitmap both see it.
					_entry.bitmap = _entity;

					if (bitmapTasks != null && bitmapTasks.size() > 0) {
						bitmapTasks.remove(_entry);
					}

					// MSG_IMAGE_UPDATE carries the entry; the handler passes it to bitmapListener
					// or refreshes the list.
					final Message _msg = createMessage(MSG_IMAGE_UPDATE, _entry);
					postMessage(_msg);
					// loaded is reset, but the stored bitmap keeps loadBitmap from requesting this
					// row again.
					_entry.loaded = false;
				}
			}
		}
	}

	/**
	 * 用来修改emptyView中间显示的提示文字
	 * 
	 * @param msg
	 *            显示在Empty页的文字
	 * @param iconVisibility
	 *            显示图标
	 */
	public void showEmptyText(String msg, int iconVisibility) {
		// Differs from showRetryText only in hiding the retry button.
		ComponentViewHolder viewHolder = (ComponentViewHolder) emptyView
				.getTag();
		if (viewHolder == null) {
			throw new NullPointerException(
					"EmptyViewHolder is null in updateEmptyView()");
		} else {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.title.setText(msg);
			viewHolder.icon.setVisibility(iconVisibility);
			viewHolder.actionButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 在emptyView中显示提示文字及重试按钮
	 * 
	 * @param msg
	 *            显示在Empty页的文字
	 * @param iconVisibility
	 *            显示图标
	 */
	public void showRetryText(String msg, int iconVisibility) {
		ComponentViewHolder viewHolder = (ComponentViewHolder) emptyView
				.getTag();
		if (viewHolder == null) {
			throw new NullPointerException(
					"EmptyViewHolder is null in updateEmptyView()");
		} else {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.title.setText(msg);
			viewHolder.icon.setVisibility(iconVisibility);
			viewHolder.actionButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(final Map map) {
		// Response callback entry point; all parsing happens in onDataLoaded.
		onDataLoaded(map);
	}

	/**
	 * @Des 解析http response回的数据，并根数据进行页面的刷新显示
	 * @param map
	 *            JsonValue对象类型
	 */
	public void onDataLoaded(final Map map) {
		// currentData starts empty, so a response without the expected list makes appendItems show
		// the empty state.
		currentData = new ArrayList();

		if (!isReleased()) {
			synchronized (lock) {
				hasError = false;

				if (dataMap == null) {
					dataMap = new HashMap();
				}

				// dataMap holds only the latest response.
				dataMap.clear();

				// getDataKey picks where the rows are. "orders" and "orderList" read datas under
				// that key, "rows" reads row under rows, "data" reads the getGroupKey() list under
				// data, and any other key reads a list at the top level.
				if ("orders".equals(getDataKey())) {
					if (map.get("orders") != null) {
						dataMap.putAll(((JsonValue) map.get("orders")).asMap());
						currentData = (((JsonValue) ((JsonValue) map.get("orders"))
								.asMap().get("datas")).asList());
					}

				} else if ("orderList".equals(getDataKey())) {
					if (map.get("orderList") != null) {
						currentData.clear();
						dataMap.clear();
						currentData
								.addAll(((JsonValue) ((JsonValue) map
										.get("orderList")).asMap().get("datas"))
										.asList());
						dataMap.putAll(((JsonValue) map.get("orderList"))
								.asMap());
					}

				} else if ("rows".equals(getDataKey())) {
					if (map.get("rows") != null) {
						dataMap.putAll(((JsonValue) map.get("rows")).asMap());
						currentData = ((JsonValue) ((JsonValue) map
								.get("rows")).asMap().get("row")).asList();
					}
				} else if ("data".equals(getDataKey())) {
					currentData.clear();
					dataMap.clear();
					if (map.containsKey("data")) {
						if (((JsonValue) map.get("data")).asMap().containsKey(
								getGroupKey())) {
							currentData.addAll(((JsonValue) ((JsonValue) map
									.get("data")).asMap().get(getGroupKey()))
									.asList());
						} else {
							// A data object without the group list leaves currentData empty and
							// sets emptyMessage, which MSG_LIST_SHOW_EMPTY then shows with the
							// icon.
							this.emptyMessage = "对不起，木有对应的团购信息";
						}
						dataMap.putAll(((JsonValue) map.get("data")).asMap());
					} else {
						// 根据服务端的返回码，判断是否存在错误
						// 错误信息头：errorCode,errorMsg
						if (!"0000".equals(((JsonValue) map.get("errorCode"))
								.asString())) {
							// 显示错误信息
							final Message msg = new Message();
							// A response without data and with an errorCode other than "0000"
							// shows errorMsg with a retry button and returns early, so the foot
							// view stays as it is and no rows are added.
							msg.what = MSG_SHOW_ERROR_TO_RETRY;
							msg.obj = ((JsonValue) map.get("errorMsg"))
									.asString();
							handler.sendMessage(msg);
							loading = false;

							// 中断处理
							return;
						}
					}
				} else if (getDataKey() != null) {
					// For other keys the whole response goes into dataMap.
					dataMap.putAll(map);
					if (map.get(getDataKey()) != null) {
						currentData = ((JsonValue) map.get(getDataKey()))
								.asList();
					}
				}

				// Parsed rows are handed over under lock, queued or sent depending on alive.
				if (isAlive()) {
					appendItemsQueued(currentData);
				} else {
					appendItems(currentData);

				}

				// The foot view is hidden after each parsed page, and clearing loading lets
				// onScroll request the next page.
				sendStatus(MSG_HIDE_FOOT_VIEW);
				// 更新LoadingRequest 当前加载数据的状态
				loading = false;

				getPageInfo();
			}
		}
	}

	// ###################################################
	// 构造
	// ###################################################
	public RequestListAdapter(final ListView list) {
		this(list, false);
	}

	/**
	 * 初始化构造。
	 * 
	 * @param listView
	 * @param zeroSize
	 *            为true时空View的尺寸为0
	 */
	public RequestListAdapter(final ListView listView, boolean zeroSize) {
		if (listView == null) {
			throw new NullPointerException(
					"CompRequestListAdapter : list is null!");
		}

		this.listView = listView;
		this.context = listView.getContext();
		this.inflater = LayoutInflater.from(listView.getContext());
		this.textBuilder = new StringBuffer();
		this.pendingItems = new ArrayList();
		this.items = new ArrayList();
		this.newItems = new ArrayList();
		this.bitmapTasks = new HashMap();
		this.dataMap = new HashMap();
		this.pendingMessages = new HashSet();
		this.requestHelper = new BitmapRequestExecutor(this, 1);

		// 添加默认类别添加 EmptyView
		if (listView.getEmptyView() == null) {
			addEmptyView(listView, zeroSize);
		} else {
			// 之前设置了listview的空view则删除。以将逻辑统一到此控件中。
			View emptyCachedView = listView.getEmptyView();
			((ViewGroup) listView.getParent()).removeView(emptyCachedView);
			// The list's previous empty view is first taken out of the parent, so the two do not
			// stack.
			addEmptyView(listView, zeroSize);
		}

		// 更新footer
		if (listView.getTag() != null) {
			// A footer left on this list by an earlier adapter is found through the list's tag,
			// where addFootView stores it, and removed before the new one is added.
			listView.removeFooterView((View) listView.getTag());
		}
		addFootView(listView);

		// Captures the construction stack; finalize logs it if release was never called.
		this.leakTrace = new IllegalStateException(
				"The CompRequestListAdapter created and never closed");
		listView.setFadingEdgeLength(0);
	}

	/**
	 * 从dataMap中读取最大页码并保存到pageInfo[1]
	 * 
	 * @param adapter
	 * @param pageInfo
	 * @param key
	 *            最大页码在dataMap中的key
	 * @return 最大页码，无法获取时为Integer.MAX_VALUE
	 */
	public static final int getMaxPage(RequestListAdapter adapter,
			int[] pageInfo, String key) {
		// Integer.MAX_VALUE means the max page is not known yet. The first call that finds the key
		// in dataMap parses it into pageInfo[1], and later calls reuse it. Example: pageInfo {2,
		// MAX_VALUE} with "5" under the key sets pageInfo[1] to 5 and returns 5. An empty or
		// missing value returns MAX_VALUE and leaves pageInfo as it is. A non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		int maxPage = Integer.MAX_VALUE;
		if (adapter != null && pageInfo != null && pageInfo.length >= 2
				&& key != null && key.length() > 0) {
			if (pageInfo[1] == Integer.MAX_VALUE) {
				String value = adapter.getString2(key);
				if (value == null || value.length() <= 0) {
					return maxPage;
				}
				pageInfo[1] = Integer.valueOf(value);
			}
			maxPage = pageInfo[1];
		}
		return maxPage;
	}

	/**
	 * Cancels each in-flight image task and parks its entry in pendingItems; bitmapTasks ends up
	 * empty.
	 */
	public void cancelPending() {
		synchronized (lock) {
			if (bitmapTasks != null && bitmapTasks.size() > 0) {
				// 向执行过程中的任务列表发送取消指令，并把任务放入等待执行队列中
				final Iterator itr = bitmapTasks.entrySet().iterator();
				while (itr.hasNext()) {
					final Map.Entry entry = (Map.Entry) itr.next();
					((LoadTask) entry.getValue()).cancel();
					pendingItems.add(entry.getKey());
				}
				bitmapTasks.clear();
			}
		}
	}

	@Override
	public int getCount() {
		// Returns 0 while showEmpty is set, so the ListView shows the empty view. Otherwise it
		// flushes queued messages first, then limits the count by pages, with inner = ceil(items /
		// pageSize). With pageSize 1 and 25 items both values are 25, so the count is 25. With
		// pageSize 10, inner is 3 and 25 > 3, so the count is 3. If a subclass's getItemCount
		// returns 2, the count is 2.
		int _count = 0;

		if (!showEmpty) {
			// 发出队列中的消息
			flushMessages();
			final int _dataSize = getItemCount();
			// 按页面大小计算的项数
			final int _dataSizeInner = (items != null && items.size() > 0 ? (int) Math
					.ceil((float) items.size() / pageSize) : 0);

			if (_dataSize > 0 && _dataSizeInner > 0
					&& _dataSize <= _dataSizeInner) {
				_count = _dataSize;
			} else if (items != null) {
				_count = _dataSizeInner;
			}
		}
		return _count;
	}

	/**
	 * 获取
	 * 
	 * @param position
	 *            位置
	 * @return 对象
	 */
	@Override
	public final Object getItem(final int position) {
		// No range check: a position outside items throws from List.get.
		synchronized (lock) {
			return items.get(position);
		}
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * Returns null until the row's image has loaded.
	 */
	public Bitmap getBitmap(final int _requestId) {
		synchronized (lock) {
			return ((ImageCacheEntry) items.get(_requestId)).bitmap;
		}
	}

	/**
	 * 获取
	 */
	public String getItemString(final int position, final String key) {
		// An out-of-range position is logged and returns null. So does a missing key, whose
		// NullPointerException is caught and logged.
		synchronized (lock) {
			String str = null;
			if (position < 0 || position >= items.size()) {
				Logger.warnTrace(RequestListAdapter.this, new Throwable(
						"IndexOutOfBoundsException in getStringInContentList()!"));
			} else {
				try {
					str = ((JsonValue) ((ImageCacheEntry) items.get(position)).params
							.get(key)).asString();
				} catch (final NullPointerException e) {
					Logger.errorTrace(RequestListAdapter.this, e);
				}
			}
			return str;
		}
	}

	/**
	 * Same lookup as getItemString.
	 */
	public String getItemText(final int _requestId, final String _key) {
		synchronized (lock) {
			String result = null;
			if (_requestId < 0 || _requestId >= items.size()) {
				Logger.warnTrace(RequestListAdapter.this, new IndexOutOfBoundsException(
						"IndexOutOfBoundsException in getStringInContentList()!"));
			} else {
				try {
					result = ((JsonValue) ((ImageCacheEntry) items
							.get(_requestId)).params.get(_key)).asString();
				} catch (final NullPointerException e) {
					Logger.errorTrace(RequestListAdapter.this, e);
				}
			}
			return result;
		}
	}

	/**
	 * 获取Item
	 * 
	 * @param _requestId
	 *            ID
	 * @param _key
	 *            key值
	 * @return Item对象
	 */
	public String getItemValue(final int _requestId, final String _key) {
		// Like getItemText, but the raw value is converted with String.valueOf instead of
		// asString.
		synchronized (lock) {
			String result = null;
			if (_requestId < 0 || _requestId >= items.size()) {
				Logger.warnTrace(RequestListAdapter.this, new IndexOutOfBoundsException(
						"IndexOutOfBoundsException in getStringInContentList()!"));
			} else {
				try {
					result = String
							.valueOf(((JsonValue) ((ImageCacheEntry) items
									.get(_requestId)).params.get(_key))
									.value());
				} catch (final NullPointerException e) {
					Logger.errorTrace(RequestListAdapter.this, e);
				}
			}
			return result;
		}
	}

	/**
	 * The upper bound that getCount uses; subclasses may return fewer rows than are loaded.
	 */
	protected int getItemCount() {
		return (null != items) ? items.size() : 0;
	}

	/**
	 * 调用此方法以获取相对应的listView一项显示的view。
	 * 
	 * @param _requestId
	 *            显示项的实际位置
	 * @param _contentView
	 *            需要重用的View
	 * @param _parent
	 *            parent
	 * @return 显示在listView中的View
	 */
	@Override
	public View getView(final int _requestId, final View _contentView,
			final ViewGroup _parent) {
		// Runs under lock because loadBitmap and the image callbacks read items too.
		synchronized (lock) {
			View ret = null;
			try {
				// 清空之前构建String的缓存
				if (textBuilder.length() > 0) {
					textBuilder.delete(0, textBuilder.length());
				}
				// The subclass builds the row view and writes the row's image URL, if it has one,
				// into textBuilder.
				ret = getItemView(_requestId, _contentView, _parent,
						textBuilder);

				// 加载图片
				if (textBuilder.length() > 7) {
					loadBitmap(_requestId, textBuilder.toString());
				}
			} catch (final Exception e) {
				// Any exception from building the row switches the list to the empty error state
				// through MSG_SHOW_EMPTY and returns a blank View, so the ListView still gets a
				// non-null row.
				Logger.error(this, "ComRequestListAdapter Get Exception");
				// 向UI抛出界面错误标志：
				handler.sendEmptyMessage(MSG_SHOW_EMPTY);
				ret = new View(inflater.getContext());
			}
			return ret;
		}
	}

	/**
	 * 如果messages队列中有项目，则发出消息
	 */
	public void flushMessages() {
		// pendingMessages is a HashSet, so queued messages are sent in no fixed order; the set is
		// cleared after all of them are sent.
		if (pendingMessages != null) {
			final Iterator itr = pendingMessages.iterator();
			while (itr.hasNext()) {
				sendMessage((Message) itr.next());
			}
			pendingMessages.clear();
		}
	}

	/**
	 * 返回已加载项的数目
	 * 
	 * @return 已加载项的数目
	 */
	public int getDataSize() {
		return (null != items) ? items.size() : 0;
	}

	// 加载数据
	public void loadPage(boolean flag) {
		// loading is set first, so onScroll and the retry listeners do not start a second load
		// while this one runs.
		this.loading = true;
		this.hasError = false;

		// 获取当前页数
		int[] pageInfo = getPageInfo();
		// pageInfo[0] is the page to load and pageInfo[1] the max page; a max of 0 skips loading.
		if (pageInfo == null || pageInfo.length < 1) {
			throw new NullPointerException(
					"Something is wrong with pageInfo[] definition.");
		} else {
			Logger.error("", "pageInfo[0]-----------" + pageInfo[0]);
			Logger.error("", "pageInfo[1]-----------" + pageInfo[1]);
			if (pageInfo[1] != 0) {
				// 页码为负或最大页码为1时不做分页
				boolean isFirst = (pageInfo[0] < 0 || pageInfo[1] == 1);
				if (pageInfo[0] <= pageInfo[1]) {
					// With flag true this is a retry: pending images are reissued and the last
					// page request runs again.
					if (flag) {// 重新发出未完成的图片请求及当前页请求
						synchronized (lock) {
							if (pendingItems.size() > 0) {
								final Iterator itr = pendingItems.iterator();
								ImageCacheEntry _entity;
								while (itr.hasNext()) {
									_entity = (ImageCacheEntry) itr.next();
									if (_entity != null
											&& _entity.bitmap == null
											&& !_entity.loaded
											&& _entity.cacheKey != null
											&& _entity.cacheKey.length() > 7) {
										_entity.loaded = true;
										// Reissued image requests start through executeAsync
										// without an entry in bitmapTasks.
										final ImageRequest _request = new ImageRequest(
												requestHelper, _entity.cacheKey);
										_request.setParams(_entity.requestId);
										_request.executeAsync();
									}
								}
								pendingItems.clear();
							}
						}
						// pageLoader is the request last started below; when there is none, only
						// images are retried.
						final BaseRequest _loader = pageLoader;
						if (_loader != null) {
							_loader.executeSync();
						}
					} else {// 加载下一页
						final BaseRequest _loader = createLoader();
						// A first-page request is kept as pageLoader, so a later retry can rerun
						// it.
						if (isFirst && pageInfo[0] <= 1 && _loader != null) {
							// 这里是初次载入第一页
							pageLoader = _loader;
							_loader.executeSync();
						} else if (!isFirst && pageInfo[0] <= pageInfo[1]
								&& _loader != null) {
							// 加载下一页
							if (isAlive()) {
								// The foot view changes directly when alive is false; otherwise
								// the change waits in the queue.
								sendStatus(MSG_FOOT_TO_LOADING);
							} else {
								showFootLoading();
							}

							pageLoader = _loader;
							_loader.executeSync();
						}
					}
					// With isFirst the list is treated as a single page, so the foot view is
					// removed.
					if (isFirst || pageInfo[0] > pageInfo[1]) {
						sendStatus(MSG_REMOVE_FOOT_VIEW);
					}
				}
			}
		}
	}

	/**
	 * 返回错误信息
	 * 
	 * @param _key
	 *            错误信息
	 * @param _tag
	 *            标记
	 */
	@Override
	public void onError(final int _key, final String _tag) {
		if (!isReleased()) {
			Logger.error(this, "errorCode = "+_key + " --why = "+_tag);
			// hasError stops onScroll from paging until loadPage runs again.
			hasError = true;
			// The retry UI goes to the empty view when it is showing, that is when no rows are
			// displayed, and otherwise to the foot view under the loaded rows.
			if (emptyView.getVisibility() == View.VISIBLE) {
				sendStatus(MSG_SHOW_EMPTY_TO_RETRY);
			} else {
				Logger.error(this, "MSG_FOOT_VIEW_TORETRY : " + _tag);
				sendStatus(MSG_FOOT_VIEW_TORETRY);
			}
			loading = false;
		}
	}

	/**
	 * 将图片交给监听者处理
	 * 
	 * @param _requestId
	 *            请求对象
	 * @param _bitmap
	 *            bitmap
	 * @return 有监听者时为true
	 */
	public boolean forwardBitmap(int _requestId, Bitmap _bitmap) {
		// Returns false when no listener is set, and the handler then refreshes the whole list
		// instead.
		boolean ret = false;
		if (bitmapListener != null) {
			bitmapListener.onBitmapLoaded(_requestId, _bitmap);
			ret = true;
		}
		return ret;
	}

	/**
	 * 释放数据及图片资源
	 */
	public void release() {
		// cancelPending runs first because it adds entries to pendingItems, which is cleared and
		// set to null next.
		cancelPending();
		synchronized (lock) {
			if (pendingItems != null) {
				pendingItems.clear();
			}
			pendingItems = null;
			if (items != null) {
				for (int i = items.size() - 1; i >= 0; i--) {
					// Each loaded bitmap is recycled and dropped before the rows are cleared.
					if (((ImageCacheEntry) items.get(i)).bitmap != null) {
						((ImageCacheEntry) items.get(i)).bitmap.recycle();
						((ImageCacheEntry) items.get(i)).bitmap = null;
					}
				}
				items.clear();
			}
			// isReleased checks for a null items, so callbacks that arrive later return early.
			items = null;
			if (newItems != null) {
				newItems.clear();
			}
			newItems = null;
			if (dataMap != null) {
				dataMap.clear();
			}
			dataMap = null;
			if (bitmapTasks != null) {
				bitmapTasks.clear();
			}
			bitmapTasks = null;
			// With listView null, RequestListHandler ignores every message.
			listView = null;
		}
		// A null leakTrace tells finalize that release already ran.
		this.leakTrace = null;
	}

	/**
	 * 虚方法，由垃圾回收器在回收该对象时由GC线程调用
	 * 
	 * @exception Throwable
	 *                the {@code Exception} raised by this method
	 */
	@Override
	protected void finalize() throws Throwable {
		// An adapter collected without release logs its construction trace and is released here.
		if (leakTrace != null) {
			Logger.errorTrace("CompRequestListAdapter", leakTrace);
			release();
		}
		Logger.debug(this, "--------------finalize()-------------");
		super.finalize();
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		// 如果没有加载、没有错误、最后一行数据出现在了属性view中，则开始加载
		if (!loading && !hasError
				&& view.getLastVisiblePosition() == view.getCount() - pageSize) {
			// The trigger compares the last visible position with the ListView count, which
			// includes the foot view. With pageSize 1, 10 rows and the foot view (11 in all), the
			// next page loads when position 10, the foot view, is the last visible one.
			loadPage(false);
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
	}

}
