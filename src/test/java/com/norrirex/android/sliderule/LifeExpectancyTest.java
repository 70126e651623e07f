/*
 * Drives the life expectancy input screen through its sex buttons and age picker. It then checks
 * the result text, the two present value buttons and restarting to the main menu, and that the
 * choices outlive recreation.
 */
package com.norrirex.android.sliderule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norrirex.android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifeExpectancyTest {
    /**
     * Picks the sex, sets the picker value directly, presses calculate and returns the result
     * screen that the press started.
     */
    private static Activity calculate(Activity input, boolean male, int age) throws Exception {
        Screens.click(input, male ? R.id.male_button : R.id.female_button);
        ((NumberPicker) input.findViewById(R.id.life_exp_age_numberPicker)).setValue(age);
        return Screens.press(input, R.id.life_exp_calc_button);
    }

    @Test
    public void femaleSeventyHasNoPresentValueToSixtyFive() throws Exception {
        Activity input = Screens.open(SlideRuleIntent.LIFE_EXP_CALC);
        NumberPicker picker = input.findViewById(R.id.life_exp_age_numberPicker);
        // The picker opens at 40 and goes up to 99.
        assertEquals(40, picker.getCurrent());
        assertEquals(99, picker.getMaxValue());

        // A 70 year old is past the to-65 table's last age, 64. So the message has no before-65
        // line and that button is disabled.
        Activity result = calculate(input, false, 70);
        assertEquals("A 70 year old female is expected to live another 18.1 years.",
                ((TextView) result.findViewById(R.id.life_exp_disp_msg_textView)).getText().toString());
        assertEquals("Life Expectancy > Female > 70 Years of Age",
                ((TextView) result.findViewById(R.id.life_exp_disp_header_textView)).getText().toString());
        assertFalse(result.findViewById(R.id.life_exp_disp_calc_pres_to_65_Button).isEnabled());
        // The colours are read from the input screen: the chosen sex button uses the enabled text
        // colour and the other button the disabled one.
        assertEquals(input.getColor(R.color.button_enabled_text_color),
                ((TextView) input.findViewById(R.id.female_button)).getCurrentTextColor());
        assertEquals(input.getColor(R.color.button_disabled_text_color),
                ((TextView) input.findViewById(R.id.male_button)).getCurrentTextColor());
    }

    @Test
    public void maleFortyOpensPresentValueForEachPeriodAndRestarts() throws Exception {
        Activity result = calculate(Screens.open(SlideRuleIntent.LIFE_EXP_CALC), true, 40);
        assertEquals("A 40 year old male is expected to live another 41.6 years."
                        + System.lineSeparator() + System.lineSeparator() + "L.E. before age 65 is 24.1 years.",
                ((TextView) result.findViewById(R.id.life_exp_disp_msg_textView)).getText().toString());

        Activity pv = Screens.press(result, R.id.life_exp_disp_calc_pres_Button);
        assertTrue(pv instanceof PresentValueCalculatorActivity);
        // The present value screen gets the years to two decimals, 41.56, while the message shows
        // them to one, 41.6.
        assertEquals("41.56", ((TextView) pv.findViewById(R.id.present_value_calc_num_years_editText)).getText().toString());
        assertEquals("PV to Life Expectancy", ((TextView) pv.findViewById(R.id.present_value_calc_header)).getText().toString());

        // The first started intent was taken by the press above, so this press follows the to-65
        // one.
        pv = Screens.press(result, R.id.life_exp_disp_calc_pres_to_65_Button);
        assertEquals("24.1", ((TextView) pv.findViewById(R.id.present_value_calc_num_years_editText)).getText().toString());
        assertEquals("PV to 65", ((TextView) pv.findViewById(R.id.present_value_calc_header)).getText().toString());

        Screens.click(result, R.id.restart_button);
        // Peeking leaves the intent queued, so follow below can still start it.
        Intent restart = shadowOf(result).peekNextStartedActivity();
        assertEquals(SlideRuleIntent.MAIN, restart.getAction());
        // Masking checks the CLEAR_TOP bit while allowing any other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(Screens.follow(result) instanceof SlideRuleActivity);
    }

    @Test
    public void ageAndSexSurviveRotation() throws Exception {
        ActivityController<? extends Activity> controller = Screens.start(new Intent(SlideRuleIntent.LIFE_EXP_CALC));
        Screens.click(controller.get(), R.id.female_button);
        ((NumberPicker) controller.get().findViewById(R.id.life_exp_age_numberPicker)).setValue(70);

        // recreate destroys and rebuilds the activity, so the sex and age picked above must
        // survive the rebuild.
        controller.recreate();
        Screens.idle();
        Activity input = controller.get();
        Screens.click(input, R.id.life_exp_calc_button);
        // Takes the display intent without starting it. The defaults 0 and true differ from the
        // expected values, so missing extras fail.
        Intent display = shadowOf(input).getNextStartedActivity();
        assertEquals(70, display.getIntExtra(LifeExpectancyCalculatorActivity.BUNDLE_AGE, 0));
        assertFalse(display.getBooleanExtra(LifeExpectancyCalculatorActivity.BUNDLE_SEX_IS_MALE, true));
    }
}
