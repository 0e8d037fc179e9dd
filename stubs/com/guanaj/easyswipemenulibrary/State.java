// Stand-in for com.guanaj.easyswipemenulibrary.State (EasySwipeMenuLayout is not served).
package com.guanaj.easyswipemenulibrary;

public enum State {
    LEFTOPEN, RIGHTOPEN, CLOSE
}
