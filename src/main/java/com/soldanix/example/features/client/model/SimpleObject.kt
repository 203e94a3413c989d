/*
 * Converts SimpleObject to and from Jackson JSON trees. The companion extension reads each
 * property from a Maybe<JsonNode> into its own Maybe, applying defaults and required checks along
 * the way. It then combines all six with maybeAllOf, whose block builds the object from the
 * successful values. asJson goes the other way, writing each field into a new object node and
 * flagging the required ones.
 */
package com.soldanix.example.features.client.model

import com.soldanix.example.features.client.model.SimpleEnum.Companion.asSimpleEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asIntFromJson
import com.soldanix.quarkus.kotlin.openapi.asList
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.default_
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.mapItems
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * Just a simple object
 */
data class SimpleObject(
    val nameOptional: String? = "i am optional",
    val nameRequired: String = "i am required",
    val statusOptional: SimpleEnum? = null,
    val statusRequired: SimpleEnum,
    val itemsOptional: List<Int>? = null,
    val itemsRequired: List<Int>
) {

    companion object {
        /**
         * Inside onSuccess the block works on value and context; each property lookup gets context
         * plus its own name, so any error it reports points at that field.
         */
        fun Maybe<JsonNode>.asSimpleObject(): Maybe<SimpleObject> = onSuccess {
            if (value != null) {
                val nameOptionalMaybe = value.findProperty("nameOptional", context + ".nameOptional")
                    .asStringFromJson().default_ { "i am optional" }
                // The default is applied before required(), so the required check sees the value
                // after defaulting.
                val nameRequiredMaybe = value.findProperty("nameRequired", context + ".nameRequired")
                    .asStringFromJson().default_ { "i am required" }.required()
                val statusOptionalMaybe = value.findProperty("statusOptional", context + ".statusOptional")
                    .asSimpleEnum()
                val statusRequiredMaybe =
                    value.findProperty("statusRequired", context + ".statusRequired").asSimpleEnum().required()
                // The list itself may be absent, but each element it holds must convert to an Int,
                // because required() is applied per item.
                val itemsOptionalMaybe = value.findProperty("itemsOptional", context + ".itemsOptional").asList()
                    .mapItems { itemNode ->
                        itemNode.asIntFromJson().required()
                    }
                val itemsRequiredMaybe = value.findProperty("itemsRequired", context + ".itemsRequired").asList()
                    .mapItems { itemNode ->
                        itemNode.asIntFromJson().required()
                    }.required()

                maybeAllOf(
                    context,
                    nameOptionalMaybe,
                    nameRequiredMaybe,
                    statusOptionalMaybe,
                    statusRequiredMaybe,
                    itemsOptionalMaybe,
                    itemsRequiredMaybe
                ) {
                    // The casts to Maybe.Success hold only if maybeAllOf calls this block when
                    // every Maybe passed to it is a success; any other Maybe here would throw
                    // ClassCastException.
                    SimpleObject(
                        (nameOptionalMaybe as Maybe.Success<String?>).value,
                        (nameRequiredMaybe as Maybe.Success<String>).value,
                        (statusOptionalMaybe as Maybe.Success<SimpleEnum?>).value,
                        (statusRequiredMaybe as Maybe.Success<SimpleEnum>).value,
                        (itemsOptionalMaybe as Maybe.Success<List<Int>?>).value,
                        (itemsRequiredMaybe as Maybe.Success<List<Int>>).value
                    )
                }
            } else {
                // When the node is null, no property is read and the incoming Maybe is returned
                // unchanged, retyped by an unchecked cast.
                this as Maybe<SimpleObject>
            }
        }
    }

    /**
     * Optional fields pass null through ?. when unset. The last argument is true only for the
     * three required fields, and lists are converted element by element through the asJson lambda.
     */
    fun asJson(): JsonNode = objectNode()
        .setProperty("nameOptional", nameOptional?.asJson(), false)
        .setProperty("nameRequired", nameRequired.asJson(), true)
        .setProperty("statusOptional", statusOptional?.asJson(), false)
        .setProperty("statusRequired", statusRequired.asJson(), true)
        .setProperty("itemsOptional", itemsOptional?.asJson { it.asJson() }, false)
        .setProperty("itemsRequired", itemsRequired.asJson { it.asJson() }, true)
}
