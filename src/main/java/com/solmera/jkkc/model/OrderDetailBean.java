/*
 * Wraps one order's detail in the nested DataBean, which holds a list of GoodsInfoBean rows, one
 * OrderInfoBean and a list of LogBean entries, beside the inherited StatusBean state.
 * OrderInfoBean in turn nests a CooInfoBean. Every class here only stores and returns values: no
 * field is derived from another and no setter validates its input.
 */
package com.solmera.jkkc.model;

import java.util.List;

public class OrderDetailBean extends StatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Its three members are set independently, so goods may be empty or null while order_info is
     * present.
     */
    public static class DataBean {

        /**
         * This is the same GoodsInfoBean row type used by GoodsListBean and NewGoodBean, so
         * row-level quantity and price fields come from that bean.
         */
        private List<GoodsInfoBean> goods;

        /**
         * order_info stays null until set, so reading getOrder_info().getStatus() without a check
         * can throw NullPointerException.
         */
        private OrderInfoBean order_info;

        /**
         * order_log is kept in whatever order the list was given, and nothing sorts it by addtime.
         */
        private List<LogBean> order_log;

        public List<GoodsInfoBean> getGoods() {
            return goods;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public List<LogBean> getOrder_log() {
            return order_log;
        }

        public void setGoods(List<GoodsInfoBean> goods) {
            this.goods = goods;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public void setOrder_log(List<LogBean> order_log) {
            this.order_log = order_log;
        }

        /**
         * The nested OrderInfoBean mixes ints, Strings and raw Object fields; it is a different
         * type from the top-level OrderInfo class even though several field names match.
         */
        public static class OrderInfoBean {

            private String accept_name;

            private String accept_time;

            private String address;

            /**
             * checkcode is a String stored as given; nothing here generates or compares it.
             */
            private String checkcode;

            /**
             * completion_time is typed Object, like mobile, pay_time, prop and send_time, so
             * callers must test its runtime type before casting and must expect null.
             */
            private Object completion_time;

            /**
             * coo_id is an int and coo_info is a separate object; nothing ties coo_id to
             * coo_info.getId(), so coo_id 3 with a CooInfoBean whose id is 7 is accepted.
             */
            private int coo_id;

            private CooInfoBean coo_info;

            private String create_time;

            /**
             * discounted_price, order_amount, real_amount, payable_freight and real_freight are
             * independent Strings with no arithmetic linking them, so the caller must parse and
             * check any total.
             */
            private String discounted_price;

            /**
             * distribution and distribution_status are ints that default to 0, so an unset value
             * cannot be told apart from 0.
             */
            private int distribution;

            private int distribution_status;

            /**
             * id is an int here but a String in GoodsInfoBean, so comparing ids across the two
             * needs a conversion.
             */
            private int id;

            /**
             * is_comment is an int rather than a boolean, so values other than 0 and 1 are stored
             * unchanged.
             */
            private int is_comment;

            /**
             * is_store is a String, unlike the int flags around it, so code testing it must
             * compare text.
             */
            private String is_store;

            /**
             * mobile is Object, not String, so a number or a String may be stored, and calling
             * toString() on a null value throws.
             */
            private Object mobile;

            private String order_amount;

            /**
             * pay_status and pay_time are set separately, and nothing requires pay_time to be
             * non-null when pay_status is nonzero.
             */
            private int pay_status;

            private Object pay_time;

            private String pay_type;

            private String payable_freight;

            private String postscript;

            /**
             * promotions is a single String, not a list, so any structure inside it is left to the
             * caller.
             */
            private String promotions;

            /**
             * prop is a raw Object whose shape this class does not fix.
             */
            private Object prop;

            private String real_amount;

            private String real_freight;

            private Object send_time;

            private int status;

            private String status_str;

            public String getAccept_name() {
                return accept_name;
            }

            public String getAccept_time() {
                return accept_time;
            }

            public String getAddress() {
                return address;
            }

            public String getCheckcode() {
                return checkcode;
            }

            /**
             * Returns the stored Object as is, with no conversion to a date or time type.
             */
            public Object getCompletion_time() {
                return completion_time;
            }

            public int getCoo_id() {
                return coo_id;
            }

            public CooInfoBean getCoo_info() {
                return coo_info;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDiscounted_price() {
                return discounted_price;
            }

            public int getDistribution() {
                return distribution;
            }

            public int getDistribution_status() {
                return distribution_status;
            }

            public int getId() {
                return id;
            }

            public int getIs_comment() {
                return is_comment;
            }

            public String getIs_store() {
                return is_store;
            }

            /**
             * Returns the stored Object, so callers needing text must handle null before calling
             * toString().
             */
            public Object getMobile() {
                return mobile;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public int getPay_status() {
                return pay_status;
            }

            public Object getPay_time() {
                return pay_time;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getPayable_freight() {
                return payable_freight;
            }

            public String getPostscript() {
                return postscript;
            }

            public String getPromotions() {
                return promotions;
            }

            public Object getProp() {
                return prop;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public String getReal_freight() {
                return real_freight;
            }

            public Object getSend_time() {
                return send_time;
            }

            public int getStatus() {
                return status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setAccept_name(String accept_name) {
                this.accept_name = accept_name;
            }

            /**
             * accept_time is a String, and no format is enforced here.
             */
            public void setAccept_time(String accept_time) {
                this.accept_time = accept_time;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCheckcode(String checkcode) {
                this.checkcode = checkcode;
            }

            /**
             * Accepts any Object, so the stored type depends on the caller.
             */
            public void setCompletion_time(Object completion_time) {
                this.completion_time = completion_time;
            }

            public void setCoo_id(int coo_id) {
                this.coo_id = coo_id;
            }

            public void setCoo_info(CooInfoBean coo_info) {
                this.coo_info = coo_info;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDiscounted_price(String discounted_price) {
                this.discounted_price = discounted_price;
            }

            public void setDistribution(int distribution) {
                this.distribution = distribution;
            }

            public void setDistribution_status(int distribution_status) {
                this.distribution_status = distribution_status;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_comment(int is_comment) {
                this.is_comment = is_comment;
            }

            public void setIs_store(String is_store) {
                this.is_store = is_store;
            }

            public void setMobile(Object mobile) {
                this.mobile = mobile;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public void setPay_time(Object pay_time) {
                this.pay_time = pay_time;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public void setPayable_freight(String payable_freight) {
                this.payable_freight = payable_freight;
            }

            public void setPostscript(String postscript) {
                this.postscript = postscript;
            }

            public void setPromotions(String promotions) {
                this.promotions = promotions;
            }

            /**
             * Stores the reference given, so a map or list passed in stays shared with the caller.
             */
            public void setProp(Object prop) {
                this.prop = prop;
            }

            public void setReal_amount(String real_amount) {
                this.real_amount = real_amount;
            }

            public void setReal_freight(String real_freight) {
                this.real_freight = real_freight;
            }

            public void setSend_time(Object send_time) {
                this.send_time = send_time;
            }

            /**
             * Stores the new status only, leaving status_str and pay_status as they were.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }

            /**
             * The nested CooInfoBean holds location, contact and status fields for the object
             * referenced by coo_info, with every value stored as set.
             */
            public static class CooInfoBean {
                private String address;

                /**
                 * area, city and province are int codes with no lookup here, and 0 is both the
                 * default and a storable value.
                 */
                private int area;

                private int city;

                private String contact;

                private int id;

                /**
                 * is_del and status are ints that default to 0, so an unset value reads like an
                 * explicit 0.
                 */
                private int is_del;

                private String key_id;

                /**
                 * latitude and longitude are Strings, not numbers, so callers must parse them
                 * before any distance math, and no range check applies.
                 */
                private String latitude;

                private String longitude;

                private int map_id;

                private String name;

                private String phone;

                /**
                 * pid is an int stored without reference to any other CooInfoBean, and nothing
                 * here resolves it.
                 */
                private int pid;

                private int province;

                /**
                 * qrcode and rebate are Strings stored as given, and rebate is not parsed as a
                 * number.
                 */
                private String qrcode;

                private String rebate;

                private int status;

                /**
                 * type is an int, and this class fixes no set of allowed values for it.
                 */
                private int type;

                public String getAddress() {
                    return address;
                }

                public int getArea() {
                    return area;
                }

                public int getCity() {
                    return city;
                }

                public String getContact() {
                    return contact;
                }

                public int getId() {
                    return id;
                }

                public int getIs_del() {
                    return is_del;
                }

                public String getKey_id() {
                    return key_id;
                }

                public String getLatitude() {
                    return latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public int getMap_id() {
                    return map_id;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public int getPid() {
                    return pid;
                }

                public int getProvince() {
                    return province;
                }

                public String getQrcode() {
                    return qrcode;
                }

                public String getRebate() {
                    return rebate;
                }

                public int getStatus() {
                    return status;
                }

                public int getType() {
                    return type;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setArea(int area) {
                    this.area = area;
                }

                public void setCity(int city) {
                    this.city = city;
                }

                public void setContact(String contact) {
                    this.contact = contact;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_del(int is_del) {
                    this.is_del = is_del;
                }

                public void setKey_id(String key_id) {
                    this.key_id = key_id;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                public void setMap_id(int map_id) {
                    this.map_id = map_id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public void setProvince(int province) {
                    this.province = province;
                }

                public void setQrcode(String qrcode) {
                    this.qrcode = qrcode;
                }

                public void setRebate(String rebate) {
                    this.rebate = rebate;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
