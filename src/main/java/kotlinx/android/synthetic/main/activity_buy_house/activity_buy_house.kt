/*
 * Extension getters on any Activity, each calling findViewById with one id from the ft_publish R
 * class; the declared property type is the type findViewById is asked for. Nothing is cached, so
 * every read searches the view tree again. Code that reads one view many times can keep it in a
 * local.
 */
package kotlinx.android.synthetic.main.activity_buy_house

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_publish.R
import com.example.lib_base.widget.BaseSpinner

// The view accessors the kotlin-android-extensions plugin generates for res/layout/activity_buy_house.xml,
// written by hand (the plugin does not run here): only the views BuyHouseActivity uses, each looked up
// by its id.

val Activity.toPublish: View
    get() = findViewById(R.id.toPublish)

/**
 * mMan1, mWoman1 and the other getters typed View give callers only View members; a caller needing
 * a subtype has to cast.
 */
val Activity.mMan1: View
    get() = findViewById(R.id.mMan1)

val Activity.mWoman1: View
    get() = findViewById(R.id.mWoman1)

val Activity.checkToPublic: View
    get() = findViewById(R.id.checkToPublic)

val Activity.showAddress2: View
    get() = findViewById(R.id.showAddress2)

val Activity.checkToPublicView: View
    get() = findViewById(R.id.checkToPublicView)

val Activity.mManLayout1: View
    get() = findViewById(R.id.mManLayout1)

val Activity.mWomanLayout1: View
    get() = findViewById(R.id.mWomanLayout1)

/**
 * The getters typed BaseSpinner require views of that class under these ids; a view of another
 * class there makes a read throw ClassCastException.
 */
val Activity.houseTypeSpinner: BaseSpinner
    get() = findViewById(R.id.houseTypeSpinner)

val Activity.propertyTypeSpinner1: BaseSpinner
    get() = findViewById(R.id.propertyTypeSpinner1)

val Activity.timeTypeSpinner1: BaseSpinner
    get() = findViewById(R.id.timeTypeSpinner1)

val Activity.orientationTypeSpinner1: BaseSpinner
    get() = findViewById(R.id.orientationTypeSpinner1)

val Activity.elevatorSpinner1: BaseSpinner
    get() = findViewById(R.id.elevatorSpinner1)

val Activity.decorationSpinner1: BaseSpinner
    get() = findViewById(R.id.decorationSpinner1)

val Activity.mBuyTypeSpinner: BaseSpinner
    get() = findViewById(R.id.mBuyTypeSpinner)

val Activity.buyFrontageSpinner: BaseSpinner
    get() = findViewById(R.id.buyFrontageSpinner)

val Activity.mBuyOfficesTypeSpinner: BaseSpinner
    get() = findViewById(R.id.mBuyOfficesTypeSpinner)

val Activity.buyHXLayout: View
    get() = findViewById(R.id.buyHXLayout)

val Activity.mBuyType: View
    get() = findViewById(R.id.mBuyType)

val Activity.buyFrontageLayout: View
    get() = findViewById(R.id.buyFrontageLayout)

val Activity.mBuyOfficesType: View
    get() = findViewById(R.id.mBuyOfficesType)

val Activity.buyInfrastructureLayout: View
    get() = findViewById(R.id.buyInfrastructureLayout)

/**
 * Typed RecyclerView so callers can set its adapter and layout manager directly.
 */
val Activity.buyInfrastructureRc: RecyclerView
    get() = findViewById(R.id.buyInfrastructureRc)

val Activity.buyTagTv: TextView
    get() = findViewById(R.id.buyTagTv)

val Activity.buyTagTv1: TextView
    get() = findViewById(R.id.buyTagTv1)

/**
 * The text inputs are typed EditText, so their text can be read and set through the EditText API.
 */
val Activity.uploadUserNameEt: EditText
    get() = findViewById(R.id.uploadUserNameEt)

val Activity.userNameEts2: EditText
    get() = findViewById(R.id.userNameEts2)

val Activity.phoneEt2: EditText
    get() = findViewById(R.id.phoneEt2)

val Activity.wxEt2: EditText
    get() = findViewById(R.id.wxEt2)

val Activity.estateEt3: EditText
    get() = findViewById(R.id.estateEt3)

val Activity.houseFormEt03: EditText
    get() = findViewById(R.id.houseFormEt03)

val Activity.houseFormEt04: EditText
    get() = findViewById(R.id.houseFormEt04)

val Activity.areaEts: EditText
    get() = findViewById(R.id.areaEts)

val Activity.areaEndEts: EditText
    get() = findViewById(R.id.areaEndEts)

val Activity.moneyEts: EditText
    get() = findViewById(R.id.moneyEts)

val Activity.moneyEndEts: EditText
    get() = findViewById(R.id.moneyEndEts)

val Activity.houseFloorEt3: EditText
    get() = findViewById(R.id.houseFloorEt3)

val Activity.floorEt3: EditText
    get() = findViewById(R.id.floorEt3)

/**
 * These three are typed TextView; an EditText under the same id still satisfies that type, since
 * EditText extends TextView.
 */
val Activity.provinceEt2: TextView
    get() = findViewById(R.id.provinceEt2)

val Activity.cityEt2: TextView
    get() = findViewById(R.id.cityEt2)

val Activity.regionEt2: TextView
    get() = findViewById(R.id.regionEt2)
