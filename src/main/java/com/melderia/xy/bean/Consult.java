/*
 * One consultation record that can be passed around as a Serializable object, holding the other
 * party's id, name and photo, text, price, order, reply, timestamps and sized images.
 */
package com.melderia.xy.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 咨询记录。date、time 为毫秒时间戳；image 与 width、height 一一对应
 */
public class Consult implements Serializable {
    /**
     * A fixed version id keeps previously serialized instances readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;

    private int type;
    private int status;
    private int answerstatus;
    private int typeid;
    private int puserid;
    private String title = "";
    private String content = "";
    private String name = "";
    private String photo = "";
    private String order = "";
    private String reply = "";
    private double price;
    private long date;
    private long time;
    /**
     * Index i of image pairs with width.get(i) and height.get(i); all three start empty, so a
     * record without pictures has size 0 for each.
     */
    private ArrayList<String> image = new ArrayList<>();
    private List<Integer> width = new ArrayList<>();
    private List<Integer> height = new ArrayList<>();

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter, so a screen can update it locally after acting on
     * the record.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getAnswerstatus() {
        return answerstatus;
    }

    public int getTypeid() {
        return typeid;
    }

    public int getPuserid() {
        return puserid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getOrder() {
        return order;
    }

    public String getReply() {
        return reply;
    }

    public double getPrice() {
        return price;
    }

    public long getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public List<Integer> getWidth() {
        return width;
    }

    public List<Integer> getHeight() {
        return height;
    }
}
