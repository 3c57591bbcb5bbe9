package com.pellera.auction.widget.citypickerview.widget;

/**
 * Implementers report visibility through isShow(). What each setType value means is left to the
 * implementer.
 */
public interface CanShow {

    /**
     * Show the Dialog/Sheet which is dismiss now.
     */
    void show();

    /**
     * Hide this Dialog/Sheet while now is show.
     */
    void hide();

    /**
     * @return true means is show.
     */
    boolean isShow();

    /**
     * set which position the Dialog/Sheet will show.
     *
     * @param type is the position the Dialog/Sheet will show.
     */
    void setType(int type);

}
