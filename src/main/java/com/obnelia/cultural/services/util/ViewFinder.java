/*
 * Looks up views by id, searching either a View or a Window chosen by the constructor. It caches
 * each result in a SparseArray of weak references, so repeated lookups skip the search. Every
 * typed finder and every alias ends in findView, which casts the found view to whatever type the
 * caller expects.
 */
package com.obnelia.cultural.services.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 减少findViewById()执行的次数
 * View.findViewById()是事件比较大的操作,
 * 使用ViewFinder,在第一调用findViewById()时,将view保存到viewCache中,
 * 便于下次使用时能更快的访问view。
 */
public class ViewFinder {
	private final FinderSource finder;
	/**
	 * Weak references keep the cache from holding views alive; once a view is collected, the next
	 * lookup searches again.
	 */
	private SparseArray<WeakReference<View>> viewCache;

	public ViewFinder(Activity activity) {
		this(activity.getWindow());
		
	}

	public ViewFinder(View view) {
		finder = new ViewDelegate(view);
		initCache();
	}
	
	public ViewFinder(Window window) {
		finder = new WindowDelegate(window);
		initCache();
	}


	private void initCache(){
		viewCache = new SparseArray<>();
	}

	/**
	 * Lets findView search a View or a Window root through the same call.
	 */
	private interface FinderSource {
		View findById(int id);
	}

	private static class ViewDelegate implements FinderSource {
		private final View view;

		ViewDelegate(View view) {
			this.view = view;
		}

		@Override
		public View findById(int id) {
			return view.findViewById(id);
		}
	}

	private static class WindowDelegate implements FinderSource {
		private final Window window;

		WindowDelegate(Window window) {
			this.window = window;
		}

		@Override
		public View findById(int id) {
			return window.findViewById(id);
		}
	}


	public EditText findEditText(int id) {
		return findView(id);
	}

	public <V extends View> V findView(int id){
		View v = null;
		// An entry can exist whose referent has been collected; then get() returns null and the
		// search below runs.
		if (viewCache.get(id) != null) {
			v = viewCache.get(id).get();
		}
		if (v == null) {
			v = finder.findById(id);
			// Only found views are cached, so an id with no view is searched again on every call.
			if (v != null) {
				viewCache.put(id, new WeakReference<>(v));
			}
		}
		// Unchecked cast: asking for the wrong type, such as findTextView on an ImageView id,
		// fails with ClassCastException where the result is used.
		return (V)v;
	}

	public ImageView findImageView(int id) {
		return findView(id);
	}

	public RadioButton findRadioButton(int id) {
		return findView(id);
	}

	public RatingBar findRatingBar(int id) {
		return findView(id);
	}

	public RecyclerView findRecyclerView(int id) {
		return findView(id);
	}



	public TextView findTextView(int id) {
		return findView(id);
	}

	public Button findButton(int id) {
		return findView(id);
	}

	// Other names the callers use for the finders above.

	public <V extends View> V getView(int id) {
		return findView(id);
	}

	public <V extends View> V getViewById(int id) {
		return findView(id);
	}

	public <V extends View> V find(int id) {
		return findView(id);
	}

	public <V extends View> V getChildView(int id) {
		return findView(id);
	}

	/**
	 * The aliases from here on only forward to the typed finders, so they share the same caching
	 * and cast behaviour.
	 */
	public TextView getTextView(int id) {
		return findTextView(id);
	}

	public TextView getTextViewById(int id) {
		return findTextView(id);
	}

	public ImageView getImageViewById(int id) {
		return findImageView(id);
	}

	public EditText getEditText(int id) {
		return findEditText(id);
	}

	public Button getButton(int id) {
		return findButton(id);
	}

	public Button getButtonById(int id) {
		return findButton(id);
	}

	public RecyclerView getRecyclerViewById(int id) {
		return findRecyclerView(id);
	}

	public RatingBar getRatingBar(int id) {
		return findRatingBar(id);
	}

}
