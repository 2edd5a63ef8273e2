/*
 * Shows the daily reward overlay: a shade, a heading image, a coin image and a bonus image with a
 * glow that spins behind it. The constructor only builds the actors and the caller adds the group
 * to a stage. A click on the group records the current time, marks the daily reward as taken in
 * DataCenter and removes the overlay.
 */
package galsario.vn.diamond.screens.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.settings.AppSettings;

import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.utils.C;

public class DialogGetCoinsDaily extends Group{
	private ButtonLight shadow, dailytext, addcoinimg, bonus, bonuslight;
	
	private TextureAtlas dialogAtlas;
	
	public DialogGetCoinsDaily(TextureAtlas _dialogAtlas) {
		this.dialogAtlas = _dialogAtlas;
		
		setupDialogGetCoinsDaily();
	}

	private void setupDialogGetCoinsDaily() {
		shadow = new ButtonLight(100, 100, dialogAtlas.findRegion("shadow-bonus-coins"), true);
		shadow.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		addActor(shadow);
		
		dailytext = new ButtonLight(100, 100, dialogAtlas.findRegion("text-daily-rewards"), true);
		dailytext.setSize(431*C.ratio, 103*C.ratio);
		dailytext.setPosition(AppSettings.SCREEN_W/2 - dailytext.getWidth()/2, 584*C.ratioY);
		addActor(dailytext);
		
		addcoinimg = new ButtonLight(100, 100, dialogAtlas.findRegion("50-coins"), true);
		addcoinimg.setSize(166*C.ratio, 129*C.ratio);
		addcoinimg.setPosition(AppSettings.SCREEN_W/2 - addcoinimg.getWidth()/2, 488*C.ratioY);
		addActor(addcoinimg);
		
		bonus = new ButtonLight(100, 100, dialogAtlas.findRegion("bonus-coin-daily"), true);
		bonus.setSize(123*C.ratio, 130*C.ratio);
		bonus.setPosition(AppSettings.SCREEN_W/2 - bonus.getWidth()/2, 265*C.ratioY);
		
		bonuslight = new ButtonLight(100, 100, dialogAtlas.findRegion("bonus-coin-daily-back"), true);
		bonuslight.setSize(279*C.ratio, 309*C.ratio);
		// The origin is set at the centre so the endless rotation spins the glow in place; the
		// position then centres the glow on the bonus image. rotateBy(-360, 5f) turns it one full
		// clockwise circle every 5 seconds.
		bonuslight.setOrigin(bonuslight.getWidth()/2, bonuslight.getHeight()/2);
		bonuslight.setPosition(
				bonus.getX() + bonus.getWidth()/2 - bonuslight.getWidth()/2, 
				bonus.getY() + bonus.getHeight()/2 - bonuslight.getHeight()/2);
		bonuslight.addAction(Actions.forever(Actions.rotateBy(-360, 5f)));
		// The glow is added before the bonus image, so it is drawn underneath it.
		addActor(bonuslight);
		addActor(bonus);
		
		// The listener sits on the whole group, so a click on any of its children, including the
		// full-screen shade, collects the reward and closes the dialog.
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The time is stored as a string of TimeUtils.millis(), and the value 1 under
				// DC_COINS_DAILY marks the reward as collected.
				DataCenter.getInstance().setStringValue(C.DC_TIME, String.valueOf(TimeUtils.millis()));
				DataCenter.getInstance().setIntValue(C.DC_COINS_DAILY, 1);//complete get coins daily
				remove();
				super.clicked(event, x, y);
			}
		});
	}
}
