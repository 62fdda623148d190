/*
 * Subclassing TypeToken captures WordViewModel.PendingState as a type Gson can read through
 * getType().
 */
package com.valtetor.hangman3.viewmodel;

import com.google.gson.reflect.TypeToken;

public final class StateTypeToken extends TypeToken<WordViewModel.PendingState> {
}
