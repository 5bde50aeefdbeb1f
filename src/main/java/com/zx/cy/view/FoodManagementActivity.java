/*
 * Shows a two-pane stock screen: dishes fetched from the server are grouped by type into
 * categories, listed on the left and shown with category headers in a scrolling list on the right.
 * onCreate starts loadDishes, whose reply rebuilds dishMap and then runs buildMenus and
 * setupAdapters. Scrolling the right list moves the sticky header and the left selection, and
 * picking a left item scrolls the right list. The search bar uses a custom key pad instead of the
 * system keyboard, and its text swaps the right list to a single category of matches. Stock
 * changes from the adapter go through submitChange, which reloads everything when the change
 * succeeds.
 */
package com.zx.cy.view;

import android.app.AlertDialog;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.adapter.FoodManagementAdapter;
import com.zx.cy.adapter.MenuAdapter;
import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Sku;
import com.zx.cy.model.DishMenu;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorConsumer;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.util.NumberKeyboardHelper;
import com.zx.cy.util.Sha1Util;
import com.zx.cy.util.TextValidator;

import io.reactivex.functions.Function;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class FoodManagementActivity extends BaseActivity implements MenuAdapter.OnMenuSelectedListener {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    private RecyclerView leftMenu;
    private RecyclerView rightMenu;
    private TextView rightMenuTitle;  //右侧列表标题
    private LinearLayout rightMenuItem;
    /**
     * Category whose name is shown in the sticky header; set by showFirstMenu and updated by the
     * scroll listener and selectNextMenu.
     */
    private DishMenu currentMenu;
    private MenuAdapter leftAdapter;
    private FoodManagementAdapter rightAdapter;
    private List<DishMenu> menus;
    private EditText searchBar;

    /**
     * Set by onMenuSelected and cleared by the scroll listener once it has settled; while true,
     * the header snaps to the new category instead of sliding.
     */
    private boolean scrollingToMenu = false;  //标识列表是否由左侧菜单触发滚动

    public KeyboardView keyboardView;  //自定义键盘
    private String filterType;  //传递过来的类型
    /**
     * Server dishes keyed by type name in arrival order; replaced on each load and read only by
     * buildMenus.
     */
    Map<String, List<Dish>> dishMap = new LinkedHashMap<>();
    public ArrayList<Dish> dishes;   //存储所有菜品，配合搜索功能
    /**
     * Rebuilt on every non-empty search; it backs the single search category.
     */
    ArrayList<Dish> searchResults;   //搜索结果
    private LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foodmanagement);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        mToolbarTitle.setText(R.string.title_food_management);

        //接收传递来的Type
        filterType = getIntent().getStringExtra("type");

        // Starts the fetch; its reply handler builds the menus and attaches adapters to views that
        // initViews looks up.
        loadDishes(Global.store.getPtuser_ids());

        initViews();

        //搜索功能实现
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Searching is skipped until a load has filled dishes, since filterDishes scans
                // that list.
                if (dishes != null && !dishes.isEmpty()) {
                    filterDishes(rightAdapter, s.toString());
                }

            }
        });
    }

    /**
     * Looks up the views, blocks the system keyboard on the search bar, and installs the
     * right-list scroll listener that keeps the sticky header and the left selection in step with
     * the category at the top.
     */
    private void initViews() {
        mainLayout = findViewById(R.id.main_layout);
        leftMenu = findViewById(R.id.left_menu);
        rightMenu = findViewById(R.id.right_menu);
        rightMenuTitle = findViewById(R.id.right_menu_tv);
        rightMenuItem = findViewById(R.id.right_menu_item);
        keyboardView = findViewById(R.id.keyboard_view);
        searchBar = findViewById(R.id.search_bar);

        disableSoftInput(searchBar);

        leftMenu.setLayoutManager(new LinearLayoutManager(this));
        rightMenu.setLayoutManager(new LinearLayoutManager(this));
        rightMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Near the bottom, the last categories may never reach the top edge, so
                // selectNextMenu picks one instead.
                if (!recyclerView.canScrollVertically(1)) {
                    selectNextMenu();
                } else {
                    // Scrolling down probes just below the header so the next header row is caught
                    // as it approaches; scrolling up probes the top edge. Each row's content
                    // description holds its adapter position.
                    View child = dy > 0 ? rightMenu.findChildViewUnder(
                            rightMenuItem.getX(), rightMenuItem.getMeasuredHeight() + 1
                    ) : rightMenu.findChildViewUnder(rightMenuItem.getX(), 0);
                    if (child != null && child.getContentDescription() != null) {
                        int adapterPos = Integer.parseInt(child.getContentDescription().toString());
                        DishMenu menu = rightAdapter.getMenuForPosition(adapterPos);
                        // Only reacts when the row belongs to a category other than the one shown,
                        // or when a left-menu jump is pending.
                        if (menu != null && (scrollingToMenu || !menu.getMenuName().equals(currentMenu.getMenuName()))) {
                            if (dy > 0 &&
                                    rightMenuItem.getTranslationY() <= 1 &&
                                    rightMenuItem.getTranslationY() >= -1 * rightMenuItem.getMeasuredHeight() * 4 / 5 &&
                                    !scrollingToMenu) {
                                // While scrolling down with the header still mostly on screen, the
                                // header is pushed up by the gap between the incoming row's top
                                // and the header height, so the new header seems to shove it off.
                                // For example, a 60px header and a row top at 40 give a
                                // translation of -20.
                                int offset = child.getTop() - rightMenuItem.getMeasuredHeight();
                                rightMenuItem.setTranslationY(offset);
                            } else if (dy < 0 &&
                                    rightMenuItem.getTranslationY() <= 0 &&
                                    !scrollingToMenu) {
                                // Scrolling up shows the earlier category's name at once and
                                // slides the header so its bottom lines up with the row's bottom.
                                rightMenuTitle.setText(menu.getMenuName());
                                int offset = child.getBottom() - rightMenuItem.getMeasuredHeight();
                                rightMenuItem.setTranslationY(offset);
                            } else {
                                // Otherwise the header snaps back, the new category is adopted,
                                // and its left entry is highlighted by an identity search through
                                // menus.
                                rightMenuItem.setTranslationY(0);
                                currentMenu = menu;
                                rightMenuTitle.setText(currentMenu.getMenuName());
                                for (int index = 0; index < menus.size(); ++index) {
                                    if (menus.get(index) == currentMenu) {
                                        leftAdapter.selectMenu(index);
                                        break;
                                    }
                                }
                                // Ends the jump started by onMenuSelected once the list has landed
                                // on a category.
                                if (scrollingToMenu) {
                                    scrollingToMenu = false;
                                }
                                Log.e("MainActivity", "onScrolled: " + menu.getMenuName());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns dishMap into one DishMenu per type, in insertion order, and fills the dishes field
     * with a flat list of every dish for searching. Each dish is copied twice, so the menu list
     * and the search list hold separate Dish objects; the second constructor argument is fixed at
     * 10.
     */
    private void buildMenus() {
        menus = new ArrayList<>();
        dishes = new ArrayList<>();
        for (Map.Entry<String, List<Dish>> entry : dishMap.entrySet()) {
            // This local list shadows the dishes field, which is reached through this.dishes
            // below.
            List<Dish> dishes = new ArrayList<>();
            for (int index = 0; index < entry.getValue().size(); ++index) {
                Dish dish = entry.getValue().get(index);
                String name = dish.getName();
                String stock = dish.getStock() + "";
                List<Sku> skuList = dish.getSkuList();
                String foodId = dish.getFoodId();

                if ("".equals(stock)) {
                    stock = "0";
                }

                dishes.add(new Dish(name, 10, skuList, foodId, Integer.parseInt(stock)));
                this.dishes.add(new Dish(name, 10, skuList, foodId, Integer.parseInt(stock)));
            }
            DishMenu menu = new DishMenu(entry.getKey(), dishes);

            menus.add(menu);
        }
    }

    /**
     * Creates both adapters over the same menus, wires left-item selection to onMenuSelected,
     * shows the first category in the header, and routes the right adapter's stock-change callback
     * to submitChange. It runs after every load, so each reload replaces both adapters.
     */
    private void setupAdapters() {
        leftAdapter = new MenuAdapter(this, menus);

        rightAdapter = new FoodManagementAdapter(this, menus, filterType);
        rightMenu.setAdapter(rightAdapter);

        leftMenu.setAdapter(leftAdapter);
        leftAdapter.addListener(this);

        showFirstMenu();


        //在此实现接口，回调接口方法获取数据
        rightAdapter.setListener(new FoodManagementAdapter.StockChangeListener() {
            @Override
            public void onStockChanged(String stock, String name, String type, String skuCode, String lovkName, String lovkPassword, String changeType) {
                submitChange(stock, name, type, skuCode, lovkName, lovkPassword, changeType);
            }
        });
    }

    private void showFirstMenu() {
        // With no data, position 0 yields no category, so currentMenu stays null and the header
        // text is left as it was.
        currentMenu = rightAdapter.getMenuForPosition(0);
        if (currentMenu != null) {
            rightMenuItem.setContentDescription("0");
            rightMenuTitle.setText(currentMenu.getMenuName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // leftAdapter is only set once a load's reply has been handled, so it may still be null
        // here.
        if (null != leftAdapter) {
            leftAdapter.removeListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //点击搜索框时显示自定义键盘
        searchBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch shows the custom key pad and attaches a new NumberKeyboardHelper in
                // letter mode to the search bar; returning false lets the EditText handle the
                // touch as well.
                FoodManagementActivity.this.keyboardView.setVisibility(View.VISIBLE);
                new NumberKeyboardHelper(FoodManagementActivity.this, FoodManagementActivity.this, FoodManagementActivity.this.searchBar, NumberKeyboardHelper.TYPE_LETTER, null, NumberKeyboardHelper.DONE_HIDE, 0, 0);

                return false;
            }
        });
    }

    /**
     * Used when the list can't scroll further. Once it has been scrolled, it picks the category
     * after the one under the top edge and syncs the left list to it.
     */
    private void selectNextMenu() {
        rightMenuItem.setTranslationY(0);
        View child = rightMenu.findChildViewUnder(rightMenuTitle.getX(), 0);
        if (child != null && child.getContentDescription() != null) {
            int adapterPos = Integer.parseInt(child.getContentDescription().toString());
            DishMenu topMenu = rightAdapter.getMenuForPosition(adapterPos);
            // indexOf gives -1 for a category not in menus, so next is 0 and the next > 0 check
            // falls back to topMenu. At the last category, next equals menus.size() and the top
            // category is kept. If the list cannot scroll up either, it fits on screen and the top
            // category stays selected.
            int next = menus.indexOf(topMenu) + 1;
            DishMenu nextMenu = rightMenu.canScrollVertically(-1) && next > 0 && next < menus.size() ? menus.get(next) : topMenu;
            if (nextMenu == null) {
                return;
            }
            currentMenu = nextMenu;
            rightMenuTitle.setText(currentMenu.getMenuName());
            for (int index = 0; index < menus.size(); ++index) {
                if (menus.get(index) == currentMenu) {
                    leftAdapter.selectMenu(index);
                    return;
                }
            }
        }
    }

    @Override
    public void onMenuSelected(int position, DishMenu menu) {
        // Converts the left index into a right-list position: each earlier category takes its dish
        // count plus one header row. For example, categories of 3 and 5 dishes put left position 2
        // at 3+1+5+1 = 10.
        int index = 0;
        for (int i = 0; i < position; ++i) {
            index += menus.get(i).getDishList().size() + 1;
        }
        LinearLayoutManager manager = (LinearLayoutManager) rightMenu.getLayoutManager();

        manager.scrollToPositionWithOffset(index, 0);

        // Set after the jump so the scroll listener snaps the header to the chosen category
        // instead of sliding it.
        scrollingToMenu = true;

        //滚动后取消搜索框焦点并隐藏键盘
        searchBar.clearFocus();
        searchBar.setFocusable(false);
        keyboardView.setVisibility(View.GONE);
    }

    //网络请求数据  传递1-估清，3-估清原料，4-恢复原料估清，其余为2
    public void loadDishes(String type) {
        // The filter type from the Intent picks the list code sent to the server; any other value,
        // including null, gives 2.
        int number = 2;
        if ("估清".equals(filterType)) {
            number = 1;
        } else if ("估清原料".equals(filterType)) {
            number = 3;
        } else if ("恢复原料估清".equals(filterType)) {
            number = 4;
        }

        // Only the data field of the response is kept, and each reply replaces dishMap and
        // rebuilds the menus and adapters from scratch.
        addDisposable(ApiClient.getInstance().getApi().listStockFoods(
                type, number)
                .compose(new IoMainTransformer<>())
                .map(new Function<ResponseResult<List<Dish>>, List<Dish>>() {
                    @Override
                    public List<Dish> apply(ResponseResult<List<Dish>> listResponseResult) throws Exception {

                        return listResponseResult.data;
                    }
                })
                .subscribeWith(new ErrorHandlingDisposableObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        List<Dish> dishList = (List<Dish>) o;
                        handleDishes(dishList);
                    }

                    public void handleDishes(List<Dish> dishes) {
                        String type = "";
                        List<Dish> list = null;
                        // Dishes are grouped by runs of equal type name: a new list starts
                        // whenever a dish's type differs from the previous dish's.
                        dishMap = new LinkedHashMap<>();
                        if (dishes != null) {
                            for (int i = 0; i < dishes.size(); i++) {
                                Dish dish = dishes.get(i);
                                if (!type.equals(dish.getTypeName())) {
                                    type = dish.getTypeName();
                                    list = new ArrayList<>();
                                    dishMap.put(dish.getTypeName(), list);

                                }
                                list.add(dish);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "当前列表无数据", Toast.LENGTH_SHORT).show();
                        }
                        // With a null list the map stays empty, but buildMenus and setupAdapters
                        // still run and produce empty adapters.
                        buildMenus();
                        setupAdapters();
                    }
                }));

    }

    // 搜索功能
    private void filterDishes(FoodManagementAdapter adapter, String search) {

        // An empty query restores the full category list. Otherwise, every dish whose name or
        // pinyin initials contain the query is copied into one search category; for example, the
        // query "hs" matches a dish whose initials are "hsr".
        List<DishMenu> filteredMenu = new ArrayList<>();

        if (TextUtils.isEmpty(search)) {
            filteredMenu = menus;
        } else {
            filteredMenu.clear();
            searchResults = new ArrayList<>();
            DishMenu customMenu = null;
            for (int i = 0; i < dishes.size(); i++) {
                String dishName = dishes.get(i).getName();
                //汉字转拼音首字母
                String dishNamePY = toPinyinInitials(dishName);

                //实现搜索汉字和拼音
                if (dishName.contains(search) || dishNamePY.contains(search)) {
                    searchResults.add(new Dish(dishName, 10,
                            dishes.get(i).getSkuList(), dishes.get(i).getFoodId(), dishes.get(i).getStock()));
                    // customMenu wraps the shared searchResults list, so rebuilding it on each
                    // match keeps all earlier matches; once it is set, filteredMenu holds just
                    // that one category.
                    customMenu = new DishMenu("搜索", searchResults);
                }
                if (customMenu != null) {
                    filteredMenu.clear();
                    filteredMenu.add(customMenu);
                }
            }
        }

        // With no match, filteredMenu stays empty and the right list is detached, so it shows
        // nothing.
        if (null == filteredMenu || filteredMenu.size() == 0) {
            rightMenu.setAdapter(null);
        } else {
            // The same adapter instance is reattached and given the new menu list, so clearing the
            // query later puts the full menus back into it.
            rightMenu.setAdapter(adapter);

            //搜索后设置右侧列表的Adapter数据
            adapter.setMenus(filteredMenu);
        }
    }

    //禁止弹出系统软键盘
    public void disableSoftInput(EditText input) {
        // API level 10 and below only clear the input type. Later versions hide the soft keyboard
        // for the window and call setShowSoftInputOnFocus(false) by reflection, printing and
        // ignoring any failure.
        if (Build.VERSION.SDK_INT <= 10) {
            input.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(input, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static String toPinyinInitials(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 are looked up in pinyin4j and replaced by the first letter of
            // their first reading; characters with no reading add nothing, and ASCII is kept as
            // is.
            if (nameChar[i] > 128) {
                try {
                    String[] strings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (null != strings && strings.length > 0 && !strings.equals("{}")) {
                        pinyinName += strings[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        // Characters outside letters, digits and underscore are stripped at the end; for example,
        // "A-1 b" becomes "A1b".
        return pinyinName.replaceAll("\\W", "").trim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a back key repeat counts: it hides the key pad if it is visible
        // and otherwise finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            if (keyboardView.getVisibility() == View.GONE) {
                finish();
            } else if (keyboardView.getVisibility() == View.VISIBLE) {
                keyboardView.setVisibility(View.GONE);
            }
        }

        return false;
    }

    //提交估清或恢复变更
    public void submitChange(String dish, String stock, String skuCode, String name, String lovkName, String lovkPassword, String changeType) {
        // When both override fields are given, the account is the logged-in user name's part
        // before any colon. If the entered name differs, ":" and the entered name are appended
        // (logged-in "cashier" plus "mgr" gives "cashier:mgr"); if it matches, the account is just
        // the entered name. sign is the SHA-1 hex of the account, "@" and the password. Otherwise
        // the account and sign are sent empty.
        String account = "";   //账户名
        String sign = "";      //账号密码签名

        if (!"".equals(lovkName) && !"".equals(lovkPassword)) {

            String[] splitAccount = Global.user.getUserName().split(":");
            if (!"".equals(splitAccount[0])) {
                if (!splitAccount[0].equals(lovkName)) {
                    //处理登錄用戶與輸入帳號不一致
                    account = splitAccount[0] + (TextValidator.isBlank(lovkName) ? "" : (":" + lovkName));
                } else {
                    //登錄用戶與輸入帳號一致
                    account = lovkName;
                }
            } else {
                //登錄用戶為空
                account = "";
            }

            //使用sha1Hex工具类加密
            sign = Sha1Util.sha1Hex(account + "@" + lovkPassword);
        }

        // Both sold-out change types send status 0; every other type parses skuCode as the status,
        // which throws NumberFormatException on a non-numeric value.
        int status = 1;
        if (changeType.equals("估清")) {
            status = 0;
        } else if (changeType.equals("估清原料")) {
            status = 0;
        } else {
            status = Integer.parseInt(skuCode);
        }

        // Change types not listed here keep code 1.
        int code = 1;  //1-估清，2-恢复估清
        if (changeType.equals("估清")) {
            code = 1;
        } else if (changeType.equals("估清原料")) {
            code = 1;
        } else if (changeType.equals("恢复估清")) {
            code = 2;
        } else if (changeType.equals("恢复原料估清")) {
            code = 2;
        }

        //网络传递
        addDisposable(ApiClient.getInstance().getApi().manageStock(
                dish, stock, name, account, sign, status, code)
                .compose(new IoMainTransformer<>())
                .ignoreElements()
                .subscribeWith(new ErrorHandlingObserver(new ErrorConsumer<Throwable>(this) {
                    @Override
                    protected void onErrorCode(int code) {
                        // Any error code opens the credentials dialog held by the right adapter,
                        // creating it on first use; the code value itself is not inspected.
                        // Confirming with both fields filled calls submitChange again with those
                        // credentials, while an empty field only shows a toast.
                        if (rightAdapter.dialog == null) {
                            rightAdapter.dialog = new AlertDialog.Builder(FoodManagementActivity.this).create();
                            EditText editText = new EditText(FoodManagementActivity.this);
                            rightAdapter.dialog.setView(editText);
                        }

                        rightAdapter.dialog.show();

                        // Setting the content after show replaces the dialog's body with the
                        // credentials layout, so the lookups below find its fields.
                        rightAdapter.dialog.getWindow().setContentView(R.layout.changes_dialog);

                        final MaterialEditText lovk_name = rightAdapter.dialog.findViewById(R.id.lovk_name);
                        final MaterialEditText lovk_password = rightAdapter.dialog.findViewById(R.id.lovk_password);
                        ImageButton back = rightAdapter.dialog.findViewById(R.id.shut);
                        TextView change_yes = rightAdapter.dialog.findViewById(R.id.change_yes);
                        TextView change_no = rightAdapter.dialog.findViewById(R.id.change_no);

                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rightAdapter.dialog.dismiss();
                            }
                        });

                        change_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rightAdapter.dialog.dismiss();
                            }
                        });

                        change_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判空及弹出提示
                                if (lovk_name != null && !"".equals(lovk_name.getText().toString())) {
                                    if (lovk_password != null && !"".equals(lovk_password.getText().toString())) {
                                        submitChange(dish, stock, skuCode, name, lovk_name.getText().toString(), lovk_password.getText().toString(), changeType);
                                    } else {

                                        Toast.makeText(FoodManagementActivity.this, "密码不可为空", Toast.LENGTH_SHORT).show();

                                    }
                                } else {

                                    Toast.makeText(FoodManagementActivity.this, "账号不可为空", Toast.LENGTH_SHORT).show();

                                }

                            }
                        });
                    }
                }) {

            @Override
            public void onComplete() {

                // On success, every dialog the adapter may have open is dismissed, and the list is
                // reloaded, which rebuilds both adapters.
                if (rightAdapter.dialog != null) {
                    rightAdapter.dialog.dismiss();
                }

                if (rightAdapter.stockDialog != null) {
                    rightAdapter.stockDialog.dismiss();
                }

                if (rightAdapter.skuDialog != null) {
                    rightAdapter.skuDialog.dismiss();
                }

                Toast.makeText(FoodManagementActivity.this, changeType + "成功", Toast.LENGTH_SHORT).show();

                //估清变更成功，重新刷新数据
                loadDishes(Global.store.getPtuser_ids());
            }
        }));


    }

}
