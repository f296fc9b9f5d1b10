package com.m2x.picsearch;

import java.util.HashMap;

public class Const {
    public static final HashMap<String, Integer> imageResIds = new HashMap<>();

    static {
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/travel.jpg", 2130837653);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/celebrity.jpg", 2130837647);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/wallpaper.jpg", 2130837654);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/landscape.jpg", 2130837651);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/anime.jpg", 2130837644);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/home.jpg", 2130837650);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/building.jpg", 2130837645);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/animal.jpg", 2130837643);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/photography.jpg", 2130837652);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/fashion.jpg", 2130837648);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/car.jpg", 2130837646);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/game.jpg", 2130837649);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/funny.jpg", 2130837633);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/beauty.jpg", 2130837630);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/food.jpg", 2130837632);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/design.jpg", 2130837631);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/marry.jpg", 2130837635);
        imageResIds.put("http://m2xapp.duapp.com/static/picsearch/images/geography.jpg", 2130837634);
    }
}
