package com.soldanix.example.features.server.model

import com.soldanix.example.features.server.model.JsonEnum.Companion.asJsonEnumFromJson
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asIntFromJson
import com.soldanix.quarkus.kotlin.openapi.asJson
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
 * Both name fields default to fixed strings, and the parser below uses the same strings as its
 * defaults, so a constructed object and one parsed from JSON without those keys hold equal names;
 * statusRequired and itemsRequired have no default and must always be given.
 */
data class SimpleObject(

    val nameOptional: String = "i am optional",
    val nameRequired: String = "i am required",
    val statusOptional: JsonEnum? = null,
    val statusRequired: JsonEnum,
    val itemsOptional: List<Int>? = null,
    val itemsRequired: List<Int>
) {

    companion object {

        /**
         * The suppression covers the Maybe casts below, which type erasure keeps from being
         * checked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        fun Maybe<JsonNode?>.asSimpleObject(): Maybe<SimpleObject> =
            onSuccess {
                if (value != null) {

                    // Each lookup extends the incoming context with the property name, so a
                    // context of "body" yields "body.nameOptional" for this field's result.
                    val nameOptionalMaybe =
                        value.findProperty("nameOptional", context + ".nameOptional")
                            .asStringFromJson()
                            .default_ { "i am optional" }

                    // Unlike nameOptional, this chain ends in required(), which is applied after
                    // the default.
                    val nameRequiredMaybe =
                        value.findProperty("nameRequired", context + ".nameRequired")
                            .asStringFromJson()
                            .default_ { "i am required" }
                            .required()

                    val statusOptionalMaybe =
                        value.findProperty("statusOptional", context + ".statusOptional")
                            .asJsonEnumFromJson()

                    // statusOptional and statusRequired go through the same enum parsing; they
                    // differ only in the trailing required().
                    val statusRequiredMaybe =
                        value.findProperty("statusRequired", context + ".statusRequired")
                            .asJsonEnumFromJson()
                            .required()

                    // Each element must itself parse as an Int through required(), whether or not
                    // the list is optional; only itemsRequired adds required() to the list as a
                    // whole.
                    val itemsOptionalMaybe =
                        value.findProperty("itemsOptional", context + ".itemsOptional")
                            .asList()
                            .mapItems { it.asIntFromJson().required() }

                    val itemsRequiredMaybe =
                        value.findProperty("itemsRequired", context + ".itemsRequired")
                            .asList()
                            .mapItems { it.asIntFromJson().required() }
                            .required()

                    // All six results are passed together with the object's context; the builder
                    // block casts each one to Maybe.Success, so it assumes every field has
                    // succeeded by the time it runs.
                    maybeAllOf(
                        context,
                        nameOptionalMaybe, nameRequiredMaybe, statusOptionalMaybe, statusRequiredMaybe, itemsOptionalMaybe, itemsRequiredMaybe
                    ) {
                        // Arguments are positional, so their order must match the data class
                        // parameters.
                        SimpleObject(
                            (nameOptionalMaybe as Maybe.Success<String>).value,
                            (nameRequiredMaybe as Maybe.Success<String>).value,
                            (statusOptionalMaybe as Maybe.Success<JsonEnum?>).value,
                            (statusRequiredMaybe as Maybe.Success<JsonEnum>).value,
                            (itemsOptionalMaybe as Maybe.Success<List<Int>?>).value,
                            (itemsRequiredMaybe as Maybe.Success<List<Int>>).value
                        )
                    }
                } else {
                    // a null value is passed through unchanged
                    this as Maybe<SimpleObject>
                }
            }
    }

    /**
     * Writes each field under the same key used when parsing; optional fields may pass null
     * through the safe calls, each call's required flag marks the property as mandatory or not,
     * and lists are converted element by element with the Int asJson.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty("nameOptional", nameOptional.asJson(), required = false)
            .setProperty("nameRequired", nameRequired.asJson(), required = true)
            .setProperty("statusOptional", statusOptional?.asJson(), required = false)
            .setProperty("statusRequired", statusRequired.asJson(), required = true)
            .setProperty("itemsOptional", itemsOptional?.asJson { it.asJson() }, required = false)
            .setProperty("itemsRequired", itemsRequired.asJson { it.asJson() }, required = true)
}
