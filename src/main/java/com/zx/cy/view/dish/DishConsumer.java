/*
 * Wraps a dishes view as an RxJava Consumer that casts each emitted value to a raw List and hands
 * it to the view's showDishes.
 */
package com.zx.cy.view.dish;

import io.reactivex.functions.Consumer;

import java.util.List;

final class DishConsumer implements Consumer {

    private final DishesContract.DishesView view;

    private DishConsumer(DishesContract.DishesView view) {
        this.view = view;
    }

    static Consumer of(DishesContract.DishesView view) {
        return new DishConsumer(view);
    }

    @Override
    public void accept(Object o) {
        view.showDishes((List) o);
    }

}
