/*
 * Maps 18 remote cover-image URLs to drawable resources bundled with the app, filled once in the
 * static block when the class loads. A lookup must match the URL string exactly; any other key
 * gets null from get. The map is public and mutable, so its entries can be changed at run time.
 */
package com.m2x.picsearch;

import java.util.HashMap;

public class Const {
    public static final HashMap<String, Integer> imageResIds = new HashMap<>();

    static {
        // Each key ends in a category file name that matches the suffix of its drawable, so
        // travel.jpg pairs with cover_travel.
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/travel.jpg", R.drawable.cover_travel);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/celebrity.jpg", R.drawable.cover_celebrity);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/wallpaper.jpg", R.drawable.cover_wallpaper);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/landscape.jpg", R.drawable.cover_landscape);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/anime.jpg", R.drawable.cover_anime);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/home.jpg", R.drawable.cover_home);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/building.jpg", R.drawable.cover_building);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/animal.jpg", R.drawable.cover_animal);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/photography.jpg", R.drawable.cover_photography);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/fashion.jpg", R.drawable.cover_fashion);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/car.jpg", R.drawable.cover_car);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/game.jpg", R.drawable.cover_game);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/funny.jpg", R.drawable.cover_funny);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/beauty.jpg", R.drawable.cover_beauty);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/food.jpg", R.drawable.cover_food);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/design.jpg", R.drawable.cover_design);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/marry.jpg", R.drawable.cover_marry);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/geography.jpg", R.drawable.cover_geography);
    }
}
