/*
 * Stores each state's integer code on the constant. -1 lies outside the listed 0 to 3.
 */
package com.garreto.localdatabase.order.model

//班次状态: 0 待出发、1行程中、2送客中、3行程结束
enum class ScheduleStatusEnum(val code: Int) {
    DaiChuFa(code = 0),
    XingChengZhong(code = 1),
    SongKeZhong(code = 2),
    XingChengJieShu(code = 3),

    XingChengQuXiao(code = -1),
}
