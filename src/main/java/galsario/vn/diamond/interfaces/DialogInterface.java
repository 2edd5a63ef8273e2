/*
 * Lists the setup, show and hide steps a dialog class implements.
 */
package galsario.vn.diamond.interfaces;

public interface DialogInterface {
    public void setUpDialogElements();

    public void setUpButton();

    public void setUpButtonLisster();

    public void setUpLabel();

    public void setUpbg();

    public void show();

    public void hide();

}
