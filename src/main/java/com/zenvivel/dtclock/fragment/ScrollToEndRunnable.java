/*
 * Scrolls the city clock list to its last entry.
 */
package com.zenvivel.dtclock.fragment;

/**
 * 滑动到最后一个
 */
final class ScrollToEndRunnable implements Runnable {

    final CityClockFragment owner;

    ScrollToEndRunnable(CityClockFragment owner) {
        this.owner = owner;
    }

    /**
     * Selects index size minus one; with three city clocks, that is position 2.
     */
    @Override
    public void run() {
        owner.listView.setSelection(owner.cityClocks.size() - 1);
    }
}
