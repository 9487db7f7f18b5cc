/*
 * Names a drink's brand by id and name, with an optional icon.
 */
package com.talvarex.dev.caffeinme.domain.drink

data class DrinkBrand(
    val brandId: Int,
    val brandName: String,
    val brandIconResId: Int?,
)
