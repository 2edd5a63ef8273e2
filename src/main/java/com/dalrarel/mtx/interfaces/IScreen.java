package com.dalrarel.mtx.interfaces;

/** Implemented by screens, which call both methods from their own constructors. */
public interface IScreen {
	void setUpScreenElements();

	void setUpMenu();
}
