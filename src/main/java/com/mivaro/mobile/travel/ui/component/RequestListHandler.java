/*
 * Carries out the adapter's UI changes on the handler's Looper. Each message code from
 * RequestListAdapter updates the empty view, the foot view or the row list, and every code is
 * ignored once release has set listView to null. It also merges newItems into items under the
 * adapter's lock, which is the step that makes parsed rows visible.
 */
package com.mivaro.mobile.travel.ui.component;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.travel.R;

class RequestListHandler extends Handler {
	final RequestListAdapter owner;

	RequestListHandler(RequestListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		//
		// ListView maybe has been null.
		//
		if (owner.listView != null) {
			switch (message.what) {
			case RequestListAdapter.MSG_HIDE_FOOT_VIEW:
				// 数据加载完成，隐藏footView
				if (owner.footView != null
						&& owner.listView.getFooterViewsCount() > 0) {
					owner.footView.setVisibility(View.GONE);
				}
				break;
			case RequestListAdapter.MSG_CHECK_UPDATE:
				owner.notifyDataSetChanged();
				break;
			case RequestListAdapter.MSG_SHOW_EMPTY_TO_RETRY:
				// 网络错误
				owner.showRetryText("网络连接错误，请检查您的网络再重试！", View.VISIBLE);
				break;
			case RequestListAdapter.MSG_IMAGE_UPDATE:
				final ImageCacheEntry _entry = (ImageCacheEntry) message.obj;
				if (_entry != null) {
					// Without a bitmap listener the whole list is refreshed, so getView picks up
					// the new bitmap.
					if (!owner.forwardBitmap(_entry.requestId, _entry.bitmap)) {
						owner.notifyDataSetChanged();
					}
				}
				break;
			case RequestListAdapter.MSG_FOOT_VIEW_TORETRY:
				// 底部显示点击重试
				if (owner.footView != null) {
					ProgressViewHolder viewHolder = (ProgressViewHolder) owner.footView
							.getTag();
					if (viewHolder != null) {
						owner.footView.setVisibility(View.VISIBLE);
						viewHolder.progressBar.setVisibility(View.GONE);
						viewHolder.titleText.setVisibility(View.GONE);
						viewHolder.subtitleText.setVisibility(View.VISIBLE);
						viewHolder.actionButton.setVisibility(View.VISIBLE);
					} else {
						throw new NullPointerException(
								"FootViewHolder is null in MSG_FOOT_VIEW_TORETRY()");
					}
				} else {
					throw new NullPointerException(
							"mList or mFootView is null in MSG_FOOT_VIEW_TORETRY()");
				}
				break;
			case RequestListAdapter.MSG_REMOVE_FOOT_VIEW:
				owner.removeFootView();
				break;
			case RequestListAdapter.MSG_FOOT_TO_LOADING:
				// 更新 FootView to Loading
				owner.showFootLoading();
				break;
			case RequestListAdapter.MSG_SHOW_EMPTY:
				// 显示错误页及重试按钮
				owner.showEmptyResource(R.string.comp_list_empty_text, View.GONE, View.VISIBLE);
				// showEmpty makes getCount return 0, so the ListView shows the empty view with its
				// retry button until EmptyRetryListener clears the flag.
				owner.showEmpty = true;
				owner.notifyDataSetChanged();
				break;
			case RequestListAdapter.MSG_SHOW_EMPTY_TEXT:
				owner.showEmptyResource(R.string.comp_list_empty_text, View.GONE, View.GONE);
				owner.notifyDataSetChanged();
				break;
			case RequestListAdapter.MSG_LIST_UPDATE_START:
				// 刷新view
				if (owner.newItems != null) {
					// An empty staging list still refreshes the list, for example after an earlier
					// message has already merged the rows.
					if (owner.newItems.isEmpty()) {
						owner.notifyDataSetChanged();
					} else {
						// The merge runs under lock because the response and image callbacks use
						// items and newItems under the same lock.
						synchronized (owner.lock) {
							if (owner.items != null && owner.newItems != null) {
								owner.items.addAll(owner.newItems);
								owner.newItems.clear();
							}
						}
						owner.notifyDataSetChanged();
					}
				}
				break;
			case RequestListAdapter.MSG_LIST_SHOW_EMPTY:
				// A custom emptyMessage set by onDataLoaded is shown with the icon; otherwise the
				// default no-data text appears.
				if(TextUtils.isEmpty(owner.emptyMessage)) {
					owner.showEmptyResource(R.string.comp_list_no_data, View.GONE, View.GONE);
				} else {
					owner.showEmptyText(owner.emptyMessage, View.VISIBLE);
				}
				break;
			case RequestListAdapter.MSG_SHOW_ERROR_TO_RETRY:
				owner.showRetryText((String) message.obj, View.VISIBLE);
				break;
			case RequestListAdapter.MSG_LIST_VIEW_INIT:
				owner.showEmptyResource(R.string.loading, View.VISIBLE, View.GONE);
				break;
			default:
				break;
			}
		}
	}

}
