/*
 * Empty class with no fields or methods, so it carries no data.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail.entity;

public class MallTitleEntity {
}
