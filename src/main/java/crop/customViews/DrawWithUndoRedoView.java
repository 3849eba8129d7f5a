package crop.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.pelvetra.BitmapUtils.Utils;

import java.util.ArrayList;

/**
 * Follows the finger with paths: mode 0 paints in the chosen colour and brush size, mode 1 erases
 * with the eraser size. Undo takes the last path away and redo puts it back.
 */
public class DrawWithUndoRedoView extends View {

	private static class Stroke {
		final Path path = new Path();
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	private final ArrayList<Stroke> strokes = new ArrayList<Stroke>();
	private final ArrayList<Stroke> undone = new ArrayList<Stroke>();
	private int mode = 0, color = Utils.mpaintColor[0], brushSize = 10, eraserSize = 10;

	public DrawWithUndoRedoView(Context context) {
		super(context);
		// Its own layer, so that the eraser clears only what was painted, not the image below.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setBrushSize(int size) {
		brushSize = size;
	}

	public void setEraserSize(int size) {
		eraserSize = size;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void onClickUndo() {
		move(strokes, undone);
	}

	public void onClickRedo() {
		move(undone, strokes);
	}

	private void move(ArrayList<Stroke> from, ArrayList<Stroke> to) {
		if (!from.isEmpty()) {
			to.add(from.remove(from.size() - 1));
			invalidate();
		}
	}

	/**
	 * Sets PaintAndCropActivity.rect to the bounds of the painted strokes, their width included.
	 */
	public void setRectF() {
		RectF bounds = new RectF();
		RectF pathBounds = new RectF();
		for (Stroke stroke : strokes) {
			if (stroke.paint.getXfermode() == null) {
				stroke.path.computeBounds(pathBounds, true);
				float half = stroke.paint.getStrokeWidth() / 2;
				pathBounds.inset(-half, -half);
				bounds.union(pathBounds);
			}
		}
		PaintAndCropActivity.rect.set(bounds);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Stroke stroke = new Stroke();
			stroke.paint.setStyle(Paint.Style.STROKE);
			stroke.paint.setStrokeJoin(Paint.Join.ROUND);
			stroke.paint.setStrokeCap(Paint.Cap.ROUND);
			if (mode == 0) {
				stroke.paint.setColor(color);
				stroke.paint.setStrokeWidth(brushSize);
			} else {
				stroke.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				stroke.paint.setStrokeWidth(eraserSize);
			}
			stroke.path.moveTo(x, y);
			strokes.add(stroke);
			undone.clear();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			strokes.get(strokes.size() - 1).path.lineTo(x, y);
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Stroke stroke : strokes) {
			canvas.drawPath(stroke.path, stroke.paint);
		}
	}
}
