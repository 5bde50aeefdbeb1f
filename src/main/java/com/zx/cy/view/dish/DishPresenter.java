/*
 * Presents the dish list and dish selection to a DishesView, pulling data from DishRepository
 * through RxJava streams. Loading and searching both read the repository's dish list and run it
 * through IoMainTransformer. Both show the view's loading indicator while the request runs, then
 * push the resulting list to showDishes. Selecting a dish fetches its materials, extra materials
 * and SKUs at the same time, then either opens the details view or adds the dish directly. Every
 * subscription goes into one CompositeDisposable that exists only after onConfirm and is cleared
 * by onCancel, so onConfirm must run before any loading call.
 */
package com.zx.cy.view.dish;

import android.content.Context;
import android.text.TextUtils;

import com.zx.cy.bean.Dish;
import com.zx.cy.data.dish.DishRepository;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

import java.util.List;

public class DishPresenter implements DishesContract.DishesPresenter {

    private final DishesContract.DishesView view;
    private final DishRepository dishRepository;

    /**
     * Each onConfirm replaces this with a fresh set, while onCancel only clears it, so a confirm
     * after a cancel starts with an empty set.
     */
    private CompositeDisposable disposables;

    private Context context;

    public DishPresenter(Context context, DishesContract.DishesView view, DishRepository dishRepository) {
        this.context = context;
        this.view = view;
        // Registers this presenter with the view; this runs before dishRepository is assigned.
        this.view.onResult(this);
        this.dishRepository = dishRepository;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onConfirm() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCancel() {
        disposables.clear();
    }

    @Override
    public void loadDishes() {
        addDisposable(dishRepository.getDishes().compose(new IoMainTransformer<>())
                .doOnSubscribe(disposable -> {
                    view.showLoading(true);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    view.showLoading(false);
                })
                .subscribeWith(new ErrorHandlingDisposableObserver<List<Dish>>(context) {
                    @Override
                    public void onNext(List<Dish> dishes) {
                        view.showDishes(dishes);
                    }
                }));
    }

    @Override
    public void selectDish(Dish dish, final boolean direct) {
        final DishRepository repository = dishRepository;
        // zip waits for one item from each of the three lookups and combines them in order; if any
        // lookup errors, the error only goes to printStackTrace and nothing reaches the view.
        addDisposable(io.reactivex.Observable.zip(
                repository.getMaterials(dish.getMaterialIds()),
                repository.getMaterials(dish.getExtraMaterialIds()),
                repository.getSkus(dish.getSkuIds()),
                (materials, extraMaterials, skuList) -> {
                    // Fills a clone rather than the dish passed in, so the caller's object is not
                    // given these lists.
                    Dish item = (Dish) dish.clone();
                    item.setMaterials(materials);
                    item.setExtraMaterials(extraMaterials);
                    item.setSkuList(skuList);
                    return item;
                })
                .compose(new IoMainTransformer<>())
                .subscribe(dish1 -> {
                    // A row tap and dishes with choices open the details view; "+" adds a plain
                    // dish directly with a count of 1.
                    if (!direct) {
                        view.showDishDetails(dish1);
                    } else if (hasExtras(dish1)) {
                        view.showDishDetails(dish1);
                    } else {
                        dish1.setCount(1);
                        dispatchDish(dish1);
                    }
                }, Throwable::printStackTrace));
    }

    public void dispatchDish(Dish dish) {
        view.showDishAdded(dish);
    }

    /**
     * A null or empty keyword reloads the full list instead of filtering.
     */
    public void filterDishes(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            loadDishes();
        } else {
            searchDishes(keyword);
        }
    }

    public void showNotice(String noticeJson, int noticeType) {
        view.showAddedCount(noticeJson, noticeType);
    }

    /**
     * Invalidates the repository first, then reloads through loadDishes.
     */
    public void refresh() {
        dishRepository.invalidate();
        loadDishes();
    }

    /**
     * Flattens the list into single dishes, keeps the matches and collects them back into one
     * list; with no match, toList still emits an empty list, so the view is shown an empty list
     * rather than keeping the old one.
     */
    private void searchDishes(final String keyword) {
        io.reactivex.Observable toTransform = dishRepository.getDishes()
                .flatMap((Function<List<Dish>, io.reactivex.Observable<Dish>>) io.reactivex.Observable::fromIterable)
                .filter((Predicate<Dish>) dish -> matchesKeyword(dish, keyword))
                .toList()
                .toObservable()
                .compose(new IoMainTransformer<>())
                .doOnSubscribe(disposable -> view.showLoading(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    view.showLoading(false);
                });
        addDisposable(toTransform
                .subscribe(DishConsumer.of(view), error -> ((Throwable) error).printStackTrace()));
    }

    /**
     * A dish needs the details view when it is priced by weight or has any materials, SKUs or
     * tastes; extra materials are not checked here.
     */
    private boolean hasExtras(Dish dish) {
        return dish.getPriceMode() == Dish.PRICE_MODE_WEIGHT
                || dish.getMaterials().size() != 0
                || dish.getSkuList().size() != 0
                || dish.getTasteList().size() != 0;
    }

    /**
     * Tries a plain substring of the name first, then the same keyword against the initials from
     * toPinyin: for "红烧肉" the initials are "hsr", so both "烧" and "hs" match. The keyword is not
     * lowercased, so "HS" does not match.
     */
    private boolean matchesKeyword(Dish dish, String keyword) {
        String name = dish.getName();
        return name.contains(keyword) ? true :
                toPinyin(name).contains(keyword);
    }

    // Replaces every non-ASCII character with the first letter of its pinyin
    private static String toPinyin(String name) {
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        char[] current = name.toCharArray();
        HanyuPinyinOutputFormat formatter = new HanyuPinyinOutputFormat();
        formatter.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        formatter.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < current.length; i++) {
            // Characters with code 128 or below are copied unchanged, so ASCII letters and digits
            // stay next to the initials, e.g. "A套餐" becomes "Atc".
            if (current[i] > 128) {
                try {
                    // Takes the first reading of a character with several pronunciations; if the
                    // lookup or indexing throws, the character is left out and the loop continues.
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(current[i], formatter)[0].charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(current[i]);
            }
        }
        return sb.toString();
    }
}
