/*
 * Holds one doctor record as a plain data tree. It has three prices at the top, a nested UserBean
 * with profile fields, a UserJson pairing a price string with a list of Data entries, a photo
 * string and a list of CategoryBean names. Every class here only stores what its setters receive
 * and hands it back through getters, with no checks, copies or derived values, so a parser or
 * caller fills the tree field by field. Each toString joins its own fields and calls the nested
 * objects' toString, so printing a Doctor2 prints the whole tree on one line.
 */
package com.melderia.xy.bean;

import java.util.List;

public class Doctor2 {

    /**
     * These three prices are ints, so an unset price reads as 0, the same as a real price of zero.
     * UserBean has its own imgtextprice, phoneprice and videoprice; those are separate fields and
     * nothing here keeps the two sets in step.
     */
    private int videoprice;
    private int imgtextprice;
    private int phoneprice;

    /**
     * user, userjson, photo and category stay null until set, and their getters return them as
     * they are, so callers must handle null.
     */
    private UserBean user;
    private UserJson userjson;
    private String photo;
    /**
     * The list reference is stored and returned directly, so changes a caller makes through the
     * list from getCategory show up in this object.
     */
    private List<CategoryBean> category;

    public int getVideoprice() {
        return videoprice;
    }

    public void setVideoprice(int videoprice) {
        this.videoprice = videoprice;
    }

    public int getImgtextprice() {
        return imgtextprice;
    }

    public void setImgtextprice(int imgtextprice) {
        this.imgtextprice = imgtextprice;
    }

    public int getPhoneprice() {
        return phoneprice;
    }

    public void setPhoneprice(int phoneprice) {
        this.phoneprice = phoneprice;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * Stores the given list without copying it. Passing null makes getCategory return null rather
     * than an empty list.
     */
    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public UserJson getUserjson() {
        return userjson;
    }

    public void setUserjson(UserJson userjson) {
        this.userjson = userjson;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numbers and nested objects are not. A
        // null photo prints as photo='null'.
        return "Doctor2{" +
                "videoprice=" + videoprice +
                ", imgtextprice=" + imgtextprice +
                ", phoneprice=" + phoneprice +
                ", user=" + user +
                ", userjson=" + userjson +
                ", photo='" + photo + '\'' +
                ", category=" + category +
                '}';
    }

    /**
     * Flat profile record of 37 fields with nothing beyond accessors and toString. Its int fields
     * read 0 and its String and object fields read null until set.
     */
    public static class UserBean {

        /**
         * region and province are ints while departmentid and appellationid are Strings. Each
         * value is kept exactly as given, with no conversion between the two forms.
         */
        private int region;
        private String phone;
        private int sex;
        private String paper;
        private String award;
        private int imgtextprice;
        /**
         * date and provedate are typed as classes with no fields, so each holds either null or an
         * instance that carries no values.
         */
        private DateBean date;
        private int phoneprice;
        private String password;
        private int id;
        private String certificate;
        private String wx;
        private ProvedateBean provedate;
        private String name;
        private int province;
        private int money;
        private int gold;
        private int worth;
        private String ctcimg;
        private String nophone;
        private String qq;
        private int consult;
        private String departmentid;
        private String registereddate;
        private String workingtime;
        private String appellationid;
        private int star;
        /**
         * Like the other int fields, star and surgery_type have no range checks; any int passed to
         * their setters is stored.
         */
        private int surgery_type;
        private String photo;
        private String departmentphone;
        private int videoprice;
        private int provestate;
        private int joinworkcount;
        private String wb;
        private String specialty;
        private String introduction;
        private String hospital;

        public int getRegion() {
            return region;
        }

        public void setRegion(int region) {
            this.region = region;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getPaper() {
            return paper;
        }

        public void setPaper(String paper) {
            this.paper = paper;
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public int getImgtextprice() {
            return imgtextprice;
        }

        public void setImgtextprice(int imgtextprice) {
            this.imgtextprice = imgtextprice;
        }

        public DateBean getDate() {
            return date;
        }

        public void setDate(DateBean date) {
            this.date = date;
        }

        public int getPhoneprice() {
            return phoneprice;
        }

        public void setPhoneprice(int phoneprice) {
            this.phoneprice = phoneprice;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public ProvedateBean getProvedate() {
            return provedate;
        }

        public void setProvedate(ProvedateBean provedate) {
            this.provedate = provedate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getWorth() {
            return worth;
        }

        public void setWorth(int worth) {
            this.worth = worth;
        }

        public String getCtcimg() {
            return ctcimg;
        }

        public void setCtcimg(String ctcimg) {
            this.ctcimg = ctcimg;
        }

        public String getNophone() {
            return nophone;
        }

        public void setNophone(String nophone) {
            this.nophone = nophone;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public int getConsult() {
            return consult;
        }

        public void setConsult(int consult) {
            this.consult = consult;
        }

        public String getDepartmentid() {
            return departmentid;
        }

        public void setDepartmentid(String departmentid) {
            this.departmentid = departmentid;
        }

        public String getRegistereddate() {
            return registereddate;
        }

        public void setRegistereddate(String registereddate) {
            this.registereddate = registereddate;
        }

        public String getWorkingtime() {
            return workingtime;
        }

        public void setWorkingtime(String workingtime) {
            this.workingtime = workingtime;
        }

        public String getAppellationid() {
            return appellationid;
        }

        public void setAppellationid(String appellationid) {
            this.appellationid = appellationid;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public int getSurgery_type() {
            return surgery_type;
        }

        public void setSurgery_type(int surgery_type) {
            this.surgery_type = surgery_type;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getDepartmentphone() {
            return departmentphone;
        }

        public void setDepartmentphone(String departmentphone) {
            this.departmentphone = departmentphone;
        }

        public int getVideoprice() {
            return videoprice;
        }

        public void setVideoprice(int videoprice) {
            this.videoprice = videoprice;
        }

        public int getProvestate() {
            return provestate;
        }

        public void setProvestate(int provestate) {
            this.provestate = provestate;
        }

        public int getJoinworkcount() {
            return joinworkcount;
        }

        public void setJoinworkcount(int joinworkcount) {
            this.joinworkcount = joinworkcount;
        }

        public String getWb() {
            return wb;
        }

        public void setWb(String wb) {
            this.wb = wb;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        @Override
        public String toString() {
            // Prints all 37 fields in declaration order. date and provedate use Object's default
            // toString because their classes do not override it, so they appear as a class name
            // with a hash code, or as null.
            return "UserBean{" +
                    "region=" + region +
                    ", phone='" + phone + '\'' +
                    ", sex=" + sex +
                    ", paper='" + paper + '\'' +
                    ", award='" + award + '\'' +
                    ", imgtextprice=" + imgtextprice +
                    ", date=" + date +
                    ", phoneprice=" + phoneprice +
                    ", password='" + password + '\'' +
                    ", id=" + id +
                    ", certificate='" + certificate + '\'' +
                    ", wx='" + wx + '\'' +
                    ", provedate=" + provedate +
                    ", name='" + name + '\'' +
                    ", province=" + province +
                    ", money=" + money +
                    ", gold=" + gold +
                    ", worth=" + worth +
                    ", ctcimg='" + ctcimg + '\'' +
                    ", nophone='" + nophone + '\'' +
                    ", qq='" + qq + '\'' +
                    ", consult=" + consult +
                    ", departmentid='" + departmentid + '\'' +
                    ", registereddate='" + registereddate + '\'' +
                    ", workingtime='" + workingtime + '\'' +
                    ", appellationid='" + appellationid + '\'' +
                    ", star=" + star +
                    ", surgery_type=" + surgery_type +
                    ", photo='" + photo + '\'' +
                    ", departmentphone='" + departmentphone + '\'' +
                    ", videoprice=" + videoprice +
                    ", provestate=" + provestate +
                    ", joinworkcount=" + joinworkcount +
                    ", wb='" + wb + '\'' +
                    ", specialty='" + specialty + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", hospital='" + hospital + '\'' +
                    '}';
        }

        /**
         * Declares no fields or methods. It serves only as the type of date, so an instance
         * assigned through setDate holds nothing.
         */
        public static class DateBean {
        }

        /**
         * Empty for the same reason as DateBean; it serves only as the type of provedate.
         */
        public static class ProvedateBean {
        }
    }

    /**
     * Pairs a price with a list of Data entries. The sample above shows the expected shape, with
     * seven entries whose num runs from 0 to 6. Unlike Doctor2's int prices, this price is a
     * String, so numeric use needs parsing by the caller.
     */
    public static class UserJson {
        /**
         * price : 0
         * data : [{"num":"0","status":0,"week":"359"},{"num":"1","status":0,"week":"1"},{"num":"2","status":0,"week":"2"},{"num":"3","status":0,"week":"3"},{"num":"4","status":0,"week":"4"},{"num":"5","status":0,"week":"5"},{"num":"6","status":0,"week":"6"}]
         */

        private String price;
        /**
         * Stays null until setData is called, and the list is stored by reference rather than
         * copied.
         */
        private List<Data> data;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // Relies on List.toString, which calls Data.toString for each entry, so the entries
            // appear inline in the output.
            return "UserJson{" +
                    "price='" + price + '\'' +
                    ", data=" + data +
                    '}';
        }

        /**
         * All three values are Strings, even where the sample shows a bare number as with status.
         * Comparisons therefore work on text, e.g. "0".equals(getStatus()) rather than a numeric
         * test.
         */
        public static class Data {
            /**
             * num : 0
             * status : 0
             * week : 359
             */

            private String num;
            private String status;
            private String week;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            @Override
            public String toString() {
                // Quotes all three values, so a null field prints as 'null' inside the quotes.
                return "Data{" +
                        "num='" + num + '\'' +
                        ", status='" + status + '\'' +
                        ", week='" + week + '\'' +
                        '}';
            }
        }
    }

    /**
     * Carries only a name; Doctor2 keeps a list of these, which is null until setCategory is
     * called.
     */
    public static class CategoryBean {
        /**
         * name : 外科
         */

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Prints the name in single quotes; a null name shows as 'null'.
            return "CategoryBean{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }
}
