/*
 * Holds delivery settings as a serializable bean whose getters and setters only read and store
 * fields, with no checks or defaults beyond Java's.
 */
package com.sellatra.tricevendor.restaurant.bean;

import java.io.Serializable;
import java.util.List;

public class DeliveryOptionBean implements Serializable {


        /**
         * A boxed Long, so it stays null until set, while the int fields start at zero.
         */
        private Long id;
        private int deliveryCharge;
        /**
         * Stored by reference: the getter returns the same list the setter received, so changes to
         * it show through the bean.
         */
        private List<String> deliveryOptions;
        /**
         * An int, so only whole amounts fit; zero is both the unset default and a real value.
         */
        private int freeDeliveryAmt;
        private String servingFor;
        private String triceDelivery;

        public int getDeliveryCharge() {
            return deliveryCharge;
        }

        public List<String> getDeliveryOptions() {
            return deliveryOptions;
        }

        public int getFreeDeliveryAmt() {
            return freeDeliveryAmt;
        }

        public Long getId() {
            return id;
        }

        public String getServingFor() {
            return servingFor;
        }

        public String getTriceDelivery() {
            return triceDelivery;
        }

        public void setDeliveryCharge(int deliveryCharge) {
            this.deliveryCharge = deliveryCharge;
        }

        public void setDeliveryOptions(List<String> deliveryOptions) {
            this.deliveryOptions = deliveryOptions;
        }

        public void setFreeDeliveryAmt(int freeDeliveryAmt) {
            this.freeDeliveryAmt = freeDeliveryAmt;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setServingFor(String servingFor) {
            this.servingFor = servingFor;
        }

        public void setTriceDelivery(String triceDelivery) {
            this.triceDelivery = triceDelivery;
        }
    }
