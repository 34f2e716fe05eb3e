/*
 * Pairs a value with a LoadState that starts as UNKNOWN; setValueAndState writes the value before
 * the state, and ApiClient keeps instances in its static resources map.
 */
package ru.vellevan.vzr.net;

public class Resource<T> {

    private T value;
    private LoadState state = LoadState.UNKNOWN;

    public LoadState getState() {
        return state;
    }

    public void setState(LoadState state) {
        this.state = state;
    }

    public void setValueAndState(T value, LoadState state) {
        setValue(value);
        setState(state);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
