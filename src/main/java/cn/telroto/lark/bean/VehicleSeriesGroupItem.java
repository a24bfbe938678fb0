/*
 * Holds one named group of vehicle series. The list starts empty rather than null, so callers can
 * add series to it straight away.
 */
package cn.telroto.lark.bean;

import java.util.ArrayList;

/**
 * 车系分组：分组名及其下的车系
 */
public class VehicleSeriesGroupItem {

    private String name;
    private ArrayList<SeriesBean.ContentBean> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SeriesBean.ContentBean> getList() {
        return list;
    }

    public void setList(ArrayList<SeriesBean.ContentBean> list) {
        this.list = list;
    }
}
