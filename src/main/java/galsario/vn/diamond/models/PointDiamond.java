package galsario.vn.diamond.models;

/**
 * A mutable board cell: x is the row (0 = bottom) and y the column. (-1, -1) means "no cell".
 */
public class PointDiamond {
	private int x;
	private int y;

	/** Starts unset, at (-1, -1). */
	public PointDiamond() {
		clean();
	}

	public PointDiamond(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Back to the unset point (-1, -1). */
	public void clean() {
		x = -1;
		y = -1;
	}
}
