package de.prinerel.android.countryquizzer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a raw SVG resource and turns it into paths scaled to a viewport.
 */
public class SvgHelper {

	private static final String LOG_TAG = SvgHelper.class.getSimpleName();

	private final Paint sourcePaint;
	private SVG svg;

	public SvgHelper(Paint sourcePaint) {
		this.sourcePaint = sourcePaint;
	}

	/**
	 * Renders the loaded document onto a canvas that only records the drawn paths, each with a
	 * copy of the source paint.
	 */
	public List<SvgPath> getPathsForViewport(int width, int height) {
		final List<SvgPath> paths = new ArrayList<>();
		if (svg == null || width <= 0 || height <= 0) {
			return paths;
		}
		Canvas canvas = new Canvas() {

			private final Matrix matrix = new Matrix();

			@Override
			public void drawPath(Path path, Paint paint) {
				Path transformedPath = new Path();
				getMatrix(matrix);
				path.transform(matrix, transformedPath);
				paths.add(new SvgPath(transformedPath, new Paint(sourcePaint)));
			}
		};
		// the document's own width and height would win over the viewport: it fills the viewport, aspect kept by the viewBox
		svg.setDocumentWidth(width);
		svg.setDocumentHeight(height);
		svg.renderToCanvas(canvas, new RectF(0, 0, width, height));
		return paths;
	}

	public void load(Context context, int rawId) {
		try {
			svg = SVG.getFromResource(context.getResources(), rawId);
		} catch (SVGParseException e) {
			Log.w(LOG_TAG, "Could not parse svg: " + e.getMessage());
			svg = null;
		}
	}

	public static class SvgPath {

		public final Rect bounds = new Rect();
		public final float length;
		public final Paint paint;
		public final Path path;

		public SvgPath(Path path, Paint paint) {
			this.path = path;
			this.paint = paint;

			// the length of all contours
			PathMeasure measure = new PathMeasure(path, false);
			float length = 0;
			do {
				length += measure.getLength();
			} while (measure.nextContour());
			this.length = length;

			RectF rectF = new RectF();
			path.computeBounds(rectF, true);
			rectF.roundOut(bounds);
		}
	}
}
