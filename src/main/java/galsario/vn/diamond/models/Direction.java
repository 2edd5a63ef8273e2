package galsario.vn.diamond.models;

/**
 * Drag direction on the board, where row 0 is the bottom row: UP = row + 1, DOWN = row - 1,
 * LEFT = column - 1, RIGHT = column + 1.
 */
public enum Direction {
	UP, DOWN, LEFT, RIGHT
}
