package com.dalrarel.mtx.settings;

/** Screen sizes, set once at start-up by setUp. */
public class AppSettings {
	public static float SCREEN_W;
	public static float SCREEN_H;
	private static float WORLD_W, WORLD_H, TARGET_W, TARGET_H;

	public static void setUp(float screenW, float screenH, float worldW, float worldH,
			float targetW, float targetH) {
		SCREEN_W = screenW;
		SCREEN_H = screenH;
		WORLD_W = worldW;
		WORLD_H = worldH;
		TARGET_W = targetW;
		TARGET_H = targetH;
	}

	/** Uniform scale from the target design size to the world: the smaller of both axes. */
	public static float getWorldSizeRatio() {
		return Math.min(WORLD_W / TARGET_W, WORLD_H / TARGET_H);
	}
}
