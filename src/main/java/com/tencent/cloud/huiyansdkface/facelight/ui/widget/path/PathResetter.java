/*
 * Clears a Path for reuse with rewind; a null path throws IllegalArgumentException.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.widget.path;

import android.graphics.Path;

/**
 * <p/>
 * Path 重置
 * <p/>
 */
public class PathResetter {

	public PathResetter() {
		new Path();
	}

	public void reset(Path path) {
		if (path == null) {
			throw new IllegalArgumentException("path 不能为 null");
		}
		path.rewind();
	}
}
