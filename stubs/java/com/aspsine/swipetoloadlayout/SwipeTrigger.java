// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), which no registry
// serves: the callbacks that a refresh header or load-more footer gets while it is pulled,
// released, completed and reset. y is the offset of the content: positive pulls the header down,
// negative pulls the footer up.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
