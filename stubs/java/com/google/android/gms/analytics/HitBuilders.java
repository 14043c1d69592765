// Stand-in for the Google Analytics SDK: builders that put a hit's parameters into a Map.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成一次统计的参数表（参数名与 Measurement Protocol 相同）。
 */
public class HitBuilders {

    static class HitBuilder<T extends HitBuilder<T>> {

        final Map<String, String> mParams = new HashMap<>();

        @SuppressWarnings("unchecked")
        final T set(String key, String value) {
            mParams.put(key, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        public Map<String, String> build() {
            return new HashMap<>(mParams);
        }
    }

    /** 页面浏览 */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        /**
         * This builder has no e-commerce setters here, while the SDK's base HitBuilder gives
         * product and promotion setters to every hit type.
         */
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    /** 事件，可带电子商务数据 */
    public static class EventBuilder extends HitBuilder<EventBuilder> {

        private final List<Product> mProducts = new ArrayList<>();
        private final List<Promotion> mPromotions = new ArrayList<>();
        /** 展示列表名 -> 该列表展示的产品 */
        private final Map<String, List<Product>> mImpressions = new LinkedHashMap<>();
        private ProductAction mProductAction;

        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder addPromotion(Promotion promotion) {
            mPromotions.add(promotion);
            return this;
        }

        public EventBuilder setPromotionAction(String action) {
            return set("&promoa", action);
        }

        public EventBuilder addImpression(Product product, String impressionList) {
            List<Product> products = mImpressions.get(impressionList);
            if (products == null) {
                products = new ArrayList<>();
                mImpressions.put(impressionList, products);
            }
            products.add(product);
            return this;
        }

        public EventBuilder addProduct(Product product) {
            mProducts.add(product);
            return this;
        }

        public EventBuilder setProductAction(ProductAction action) {
            mProductAction = action;
            return this;
        }

        @Override
        public Map<String, String> build() {
            Map<String, String> hit = super.build();
            if (mProductAction != null) {
                hit.putAll(mProductAction.build());
            }
            for (int i = 0; i < mProducts.size(); i++) {
                hit.putAll(mProducts.get(i).build("&pr" + (i + 1)));
            }
            for (int i = 0; i < mPromotions.size(); i++) {
                hit.putAll(mPromotions.get(i).build("&promo" + (i + 1)));
            }
            int list = 1;
            for (Map.Entry<String, List<Product>> entry : mImpressions.entrySet()) {
                String prefix = "&il" + list;
                hit.put(prefix + "nm", entry.getKey());
                List<Product> products = entry.getValue();
                for (int i = 0; i < products.size(); i++) {
                    hit.putAll(products.get(i).build(prefix + "pi" + (i + 1)));
                }
                list++;
            }
            return hit;
        }
    }

    /** 异常 */
    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {

        public ExceptionBuilder() {
            set("&t", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set("&exd", description);
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return set("&exf", fatal ? "1" : "0");
        }
    }
}
