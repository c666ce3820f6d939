package counters;

import com.calmenix.app3.model.TasbeehCounter;

/**
 * Told which counter was chosen in the Counter screen's strip.
 */
public interface OnCounterSelectedListener {
    void showCounter(TasbeehCounter tasbeehCounter);
}
