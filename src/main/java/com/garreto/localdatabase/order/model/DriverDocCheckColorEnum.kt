/*
 * Review states, each with a display title, a color stored as a Long and an integer status code
 * from -2 to 5. getColor maps a status code to its color by scanning the entries.
 */
package com.garreto.localdatabase.order.model

/**
 * 审核颜色和标题
 */

enum class DriverDocCheckColorEnum(val title:String,val color:Long,val code:Int) {
    FAIL(title = "审核失败", color = 4294740301, code = -2),
    WAIT(title = "待审核", color = 4294740301, code = 0),
    DOING(title = "审核中", color = 4289769648, code = 1),
    SUCCESS(
        title = "审核成功",
        color = 4278566516,
        code = 2
    ),
    SUCCESS_SUPPLEMENT_FAIL(
        title = "审核成功，补充资料不成功",
        color = 4294469479,
        code = 3
    ),
    SUCCESS_SUPPLEMENT_WAIT(
        title = "审核成功，资料待补充",
        color = 4294740301,
        code = 4
    ),
    SUCCESS_SUPPLEMENT_SUCCESS(
        title = "审核成功，资料已补充",
        color = 4278566516,
        code = 5
    );

    companion object {
        /**
         * Checks entries in declaration order and returns the first match; an unknown code such as
         * 7 gets FAIL's color.
         */
        fun getColor(code: Int): Long {
            values().forEach {
                if (it.code == code) return it.color
            }
            return FAIL.color
        }
    }
}
