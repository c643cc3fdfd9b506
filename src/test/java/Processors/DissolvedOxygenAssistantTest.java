/*
 * Tests the Dissolved Oxygen Assistant from end to end. Most tests turn saved settings into a
 * key/value map and open AssistantRun on a data file so the dialog loads that map. They then work
 * the dialog's buttons and message boxes and check the series that process() adds to the data set.
 * New values are checked as ratios against the matching do.csv reading, so one expected factor
 * covers every sample. Settings live in the frame's persistent preferences, so each run clears
 * them and writes its own, except when null is passed to keep the last run's choices.
 */
package Processors;

import static Appleseed.PreferencesDialog.*;
import static org.junit.jupiter.api.Assertions.*;

import OLServices.ODataSet;
import OLServices.OIO;
import OLServices.OnsetSystem;
import OLServices.channel.OChannel;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The jobs of the Dissolved Oxygen Assistant, run through process() and its real dialog.
 * Expected values are worked from the test files' readings and the reference values of the
 * published formulas: at 20 C and 1 atm fresh water holds 9.092 mg/L, and a salinity of 35 ppt
 * lowers that by the factor 0.8134 (so S ppt by 0.8134^(S/35)).
 */
class DissolvedOxygenAssistantTest
{
  /** The DO readings of do.csv, every 10 minutes from 10:00 AM, all at 20.00 C. */
  static final double[] DO = {8.00, 8.25, 8.50, 8.75, 9.00, 9.25, 9.50, 9.75, 10.00};
  /**
   * Percent saturation at 20 C and 1 atm is DO / 9.092 * 100, so the reading 8.00 should give
   * about 87.99 %.
   */
  static final double SATURATED_20C = 9.092;
  static final double SALINITY_FACTOR_35 = 0.8134;
  /** The time of the first DO sample, 06/01/26 10:00:00 AM at GMT-05:00. */
  static final long FIRST_SAMPLE = ZonedDateTime.of(2026, 6, 1, 10, 0, 0, 0, ZoneOffset.ofHours(-5)).toInstant().toEpochMilli();

  /**
   * Pairs alternate key, value, key, value. An odd count throws at pairs[i + 1], and a repeated
   * key keeps its last value. With no arguments the map is empty, and AssistantRun still clears
   * the saved settings, so the dialog opens with its defaults and no action selected.
   */
  static Map<String, Object> settings(Object... pairs)
  {
    Map<String, Object> settings = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2)
    {
      // Keys must be Strings or the cast throws; values are stored through String.valueOf when
      // AssistantRun writes them.
      settings.put((String) pairs[i], pairs[i + 1]);
    }
    return settings;
  }

  /** Open do.csv with the settings, press Create New Series, and return the finished run. */
  static AssistantRun create(Map<String, Object> settings) throws Exception
  {
    // Only for runs that should finish without a prompt. A message or overlap question shown
    // instead is never answered, so finish() would time out after 20 seconds; tests that expect a
    // prompt drive the run themselves.
    AssistantRun run = new AssistantRun("do.csv", settings);
    run.press("Create New Series");
    assertTrue(run.finish());
    return run;
  }

  static double[] values(AssistantRun run, String series)
  {
    // Throws NullPointerException when the data set has no series of that name, because series()
    // returns null.
    return run.series(series).getSensorData().getDataArray();
  }

  /**
   * Divides each value by DO[i], so the values must start at do.csv's first sample and hold all of
   * them. For example, at 35 ppt the reading 8.00 must become 8.00 * 0.8134 = 6.5072.
   */
  static void assertRatios(double[] expectedRatios, double[] values, double tolerance)
  {
    assertEquals(expectedRatios.length, values.length);
    for (int i = 0; i < values.length; i++)
    {
      assertEquals(expectedRatios[i], values[i] / DO[i], tolerance, "sample " + i);
    }
  }

  static double[] constant(double value, int count)
  {
    double[] values = new double[count];
    Arrays.fill(values, value);
    return values;
  }

  /**
   * The units argument is the index of the pressure unit, in the order mmHg, inHg, mbar, kPa, Pa,
   * psi that the unit test walks, so 0 is mmHg.
   */
  static Map<String, Object> pressure(double value, int units)
  {
    return settings(DOC_USE_BAROMETRIC_PRESSURE, true, DOC_BAROMETRIC_DATA_VALUE_D, value, DOC_BAROMETRIC_DATA_UNITS, units);
  }

  @Test
  void offersTheAssistantForDataWithEnabledTemperatureAndDo() throws Exception
  {
    OProcessorDissolvedOxygen processor = new OProcessorDissolvedOxygen();
    processor.initObject(new Appleseed.AppleseedFrame(false), true);
    assertTrue(processor.getDescription().startsWith("Dissolved Oxygen Assistant, version 1.8"));
    assertEquals(48, processor.getIcon().getIconWidth());
    // The assistant's key for updating its series is "doc".
    assertEquals("doc", processor.getUpdateQueryName());

    OIO oio = new OIO(new OnsetSystem());
    ODataSet doData = oio.readTextFile(new File(AssistantRun.DATA, "do.csv"), null, null, true, "");
    assertTrue(processor.isProcessorUsable(doData));
    // conductivity.csv lacks the enabled temperature and DO pair that the assistant needs.
    assertFalse(processor.isProcessorUsable(oio.readTextFile(new File(AssistantRun.DATA, "conductivity.csv"), null, null, true, "")));
    ((OChannel) doData.getChannels().get(1)).setEnabled(false);
    // Disabling the data set's second series is enough to withdraw the offer.
    assertFalse(processor.isProcessorUsable(doData));
  }

  @Test
  void openingListsEachSampleAndLoadsTheSettings() throws Exception
  {
    AssistantRun run = new AssistantRun("do.csv", settings(DOC_SALINITY_VALUE_D, 12.5, DOC_DO_CONC_NAME, "Remembered"));
    JComboBox<?> points = run.control("startCalCombo");
    // One entry for each of do.csv's nine samples, each labelled with its time, DO and
    // temperature.
    assertEquals(9, points.getItemCount());
    assertEquals("06/01/26 10:00:00 AM [8.00 mg/L, 20.00 \u00b0C]", points.getItemAt(0));
    assertEquals("06/01/26 11:20:00 AM [10.00 mg/L, 20.00 \u00b0C]", points.getItemAt(8));
    // The salinity field holds a Number value, so the saved 12.5 is compared as a double rather
    // than as text.
    assertEquals(12.5, ((Number) run.<JFormattedTextField>control("salinityValueField").getValue()).doubleValue());
    assertEquals("Remembered", run.<JTextField>control("doConcNameField").getText());
    run.press("Cancel");
    assertFalse(run.finish());
  }

  @Test
  void fixedSalinityAdjustsTheConcentration() throws Exception
  {
    AssistantRun run = create(settings(DOC_USE_ADJUSTMENT_FOR_SALINITY, true, DOC_SALINITY_VALUE_D, 35.0));
    assertRatios(constant(SALINITY_FACTOR_35, 9), values(run, "DO Adj Conc"), 0.0001);
    assertEquals("mg/L", run.series("DO Adj Conc").getCurrentUnit());
    // Percent saturation is made only when barometric pressure is selected, which these settings
    // leave off.
    assertNull(run.series("DO % Sat"));

    // The same check on a file that lists temperature before DO, with three samples.
    AssistantRun temperatureFirst = new AssistantRun("do-temp-first.csv", settings(DOC_USE_ADJUSTMENT_FOR_SALINITY, true, DOC_SALINITY_VALUE_D, 35.0));
    temperatureFirst.press("Create New Series");
    assertTrue(temperatureFirst.finish());
    assertRatios(constant(SALINITY_FACTOR_35, 3), values(temperatureFirst, "DO Adj Conc"), 0.0001);
  }

  @Test
  void fixedSpecificConductanceIsConvertedToSalinity() throws Exception
  {
    // 53087 uS/cm at 25 C is 35.02 ppt
    for (Object[] value : new Object[][]{{53087.0, 0, 35.02}, {53.087, 1, 35.02}})
    {
      // The same conductance is given in two units: unit index 0 takes 53087 and unit index 1
      // takes 53.087. DOC_USE_SALINITY false makes the value read as specific conductance rather
      // than as ppt.
      AssistantRun run = create(settings(DOC_USE_ADJUSTMENT_FOR_SALINITY, true, DOC_USE_SALINITY, false,
                                         DOC_SALINITY_VALUE_D, value[0], DOC_SALINITY_UNITS, value[1]));
      // 35.02 ppt gives 0.8134^(35.02/35), just under 0.8134, hence the wider tolerance.
      assertRatios(constant(Math.pow(SALINITY_FACTOR_35, (double) value[2] / 35), 9), values(run, "DO Adj Conc"), 0.0002);
    }
  }

  static Map<String, Object> salinityFile(String file)
  {
    // An empty name leaves the saved path blank instead of pointing at the data folder. The
    // blank-path refusal and the file chooser test need it blank.
    return settings(DOC_USE_ADJUSTMENT_FOR_SALINITY, true, DOC_USE_FIXED_SALINITY_VALUE, false,
                    DOC_SALINITY_DATAFILE_PATH, file.isEmpty() ? "" : new File(AssistantRun.DATA, file).getPath());
  }

  @Test
  void salinityFileIsInterpolatedOntoTheDoTimes() throws Exception
  {
    // salinity.csv: 30, 33, 30, 36 and 30 ppt every 30 minutes from 9:50, so at each DO sample:
    double[] salinity = {31, 32, 33, 32, 31, 30, 32, 34, 36};
    AssistantRun run = create(salinityFile("salinity.csv"));
    double[] ratios = new double[9];
    for (int i = 0; i < 9; i++)
    {
      // For example, 31 ppt at the first sample gives 0.8134^(31/35), about 0.8329.
      ratios[i] = Math.pow(SALINITY_FACTOR_35, salinity[i] / 35);
    }
    assertRatios(ratios, values(run, "DO Adj Conc"), 0.0001);
    assertTrue(Arrays.asList(run.series("DO Adj Conc").getCustomInfo())
                 .contains("Salinity data file: " + new File(AssistantRun.DATA, "salinity.csv").getPath()));
  }

  @Test
  void conductivityFilesAreConvertedToSalinity() throws Exception
  {
    // 42914 uS/cm at 15 C (Low Range with Temp) is 35.000 ppt; 53.087 mS/cm specific conductance is 35.02 ppt
    for (String file : new String[]{"conductivity.csv", "spcond.csv"})
    {
      Map<String, Object> settings = salinityFile(file);
      // The files hold conductivity, not salinity, so the assistant must convert them.
      settings.put(DOC_USE_SALINITY, false);
      assertRatios(constant(SALINITY_FACTOR_35, 9), values(create(settings), "DO Adj Conc"), 0.0002);
    }
  }

  @Test
  void fixedPressureInEachUnitGivesPercentSaturation() throws Exception
  {
    // 1 atm in mmHg, inHg, mbar, kPa, Pa and psi
    double[] oneAtmosphere = {760, 29.9213, 1013.25, 101.325, 101325, 14.6959};
    for (int units = 0; units < 6; units++)
    {
      AssistantRun run = create(pressure(oneAtmosphere[units], units));
      // Every unit must act as exactly 1 atm: 100 / 9.092 is about 11.0 % per mg/L, so 8.00 reads
      // about 87.99 %.
      assertRatios(constant(100 / SATURATED_20C, 9), values(run, "DO % Sat"), 0.01);
      assertEquals("%", run.series("DO % Sat").getCurrentUnit());
    }
  }

  @Test
  void elevationLowersTheSeaLevelPressure() throws Exception
  {
    // 1000 m (3280.84 ft) of elevation lowers the pressure by 0.1130 atm: 760 mmHg acts as 674.12 mmHg
    double[] lowered = values(create(pressure(674.12, 0)), "DO % Sat");
    for (Object[] elevation : new Object[][]{{1000.0, 0}, {3280.84, 1}})
    {
      Map<String, Object> settings = pressure(760, 0);
      settings.put(DOC_USE_ELEVATION_CORRECTION, true);
      settings.put(DOC_ELEVATION_VALUE_D, elevation[0]);
      // Elevation unit 0 takes metres and unit 1 takes feet, the same height in each.
      settings.put(DOC_ELEVATION_UNITS, elevation[1]);
      assertArrayEquals(lowered, values(create(settings), "DO % Sat"), 0.02);
    }
  }

  static Map<String, Object> pressureFile(String file)
  {
    return settings(DOC_USE_BAROMETRIC_PRESSURE, true, DOC_USE_FIXED_BAROMETRIC_VALUE, false,
                    DOC_BAROMETRIC_DATAFILE_PATH, file.isEmpty() ? "" : new File(AssistantRun.DATA, file).getPath());
  }

  @Test
  void pressureFilesGivePercentSaturation() throws Exception
  {
    // pressure.hobo: Abs Pres 101.325 kPa over all the DO data
    assertRatios(constant(100 / SATURATED_20C, 9), values(create(pressureFile("pressure.hobo")), "DO % Sat"), 0.01);

    // station.txt: a weather station's Pressure from 10:30 only, 911.925 mbar (0.9 atm, where 8.162 mg/L
    // is saturated) to 11:05, then rising to 1013.25 at 12:00
    AssistantRun run = new AssistantRun("do.csv", pressureFile("station.txt"));
    run.press("Create New Series");
    // station.txt starts at 10:30, after the DO data, so the assistant asks. The message must
    // mention starting after, and Overlap Only is chosen.
    assertTrue(run.answer("Overlap Only").contains("start after"));
    assertTrue(run.finish());
    OChannel saturation = run.series("DO % Sat");
    // Trimmed to the overlap 10:30 to 11:20, which is samples 3 to 8 of do.csv.
    assertEquals(6, saturation.getDataSampleCount());
    assertEquals(run.time(3), saturation.getFirstSampleTime().getTimeInMillis());
    // Only the first four trimmed samples (10:30 to 11:00) fall where the pressure holds at 0.9
    // atm. Later ones see the rising pressure, so they are not checked.
    for (int i = 0; i < 4; i++)
    {
      assertEquals(DO[3 + i] / 8.162 * 100, saturation.getDataAtIndex(i), 0.02, "sample " + i);
    }
    // The adjusted concentration keeps all nine samples; only the saturation series is trimmed.
    assertEquals(9, run.series("DO Adj Conc").getDataSampleCount());
  }

  static Map<String, Object> calibration(boolean meter, int start, int end, double startValue, double endValue)
  {
    // An index below zero turns that endpoint off, though a time is still saved for it. Times are
    // FIRST_SAMPLE plus ten minutes per index, matching the sample times. meter false selects the
    // saturated-air method.
    return settings(DOC_USE_FIELD_CALIBRATION, true, DOC_USE_DO_METER_OR_TITRATION_METHOD, meter,
                    DOC_USE_STARTING_MEASUREMENT_TIMES, start >= 0, DOC_USE_ENDING_MEASUREMENT_TIMES, end >= 0,
                    DOC_STARTING_METER_OR_TITRATION_VALUE_D, startValue, DOC_ENDING_METER_OR_TITRATION_VALUE_D, endValue,
                    DOC_START_CALIBRATION_TIME, FIRST_SAMPLE + start * 600_000L, DOC_END_CALIBRATION_TIME, FIRST_SAMPLE + end * 600_000L);
  }

  @Test
  void meterCalibrationCorrectsTheDriftBetweenItsPoints() throws Exception
  {
    // one point: the reading 9.00 at 10:10 (DO 8.25) scales the whole series
    assertRatios(constant(9.00 / 8.25, 9), values(create(calibration(true, 1, -1, 9.00, 0)), "DO Adj Conc"), 0.0001);

    // two points: 9.00 at 10:10 (DO 8.25) and 9.25 at 11:10 (DO 9.75); the correction moves linearly between them
    double startCorrection = (8.25 - 9.00) / 8.25;
    double endCorrection = (9.75 - 9.25) / 9.75;
    double[] ratios = new double[9];
    for (int i = 0; i < 9; i++)
    {
      // Before point 1 and after point 7 the correction stays at the endpoint value. For example,
      // startCorrection is -0.0909 (ratio 1.0909) and endCorrection is 0.0513 (ratio 0.9487). At i
      // = 4, halfway, the correction is -0.0198, a ratio of 1.0198.
      ratios[i] = 1 - (i <= 1 ? startCorrection : i >= 7 ? endCorrection : startCorrection + (endCorrection - startCorrection) * (i - 1) / 6);
    }
    double[] adjusted = values(create(calibration(true, 1, 7, 9.00, 9.25)), "DO Adj Conc");
    assertRatios(ratios, adjusted, 0.0001);
    // At the calibration points themselves, the adjusted value must equal the meter reading.
    assertEquals(9.00, adjusted[1], 0.0001);
    assertEquals(9.25, adjusted[7], 0.0001);
  }

  @Test
  void endOnlyCalibrationRisesFromNoCorrectionAtTheFirstSample() throws Exception
  {
    // the reading 8.10 at 10:40 (DO 9.00) is a correction of 0.1 there, 0.025 a sample from 0 at 10:00
    double[] adjusted = values(create(calibration(true, -1, 4, 0, 8.10)), "DO Adj Conc");
    double[] ratios = new double[9];
    for (int i = 0; i < 9; i++)
    {
      // 8.10 / 9.00 is 0.9, a correction of 0.1 at sample 4, so the ratio falls by 0.025 per
      // sample: 1 at 10:00, 0.8 at 11:20.
      ratios[i] = 1 - 0.025 * i;
    }
    assertRatios(ratios, adjusted, 0.0001);
  }

  @Test
  void saturatedAirCalibrationUsesThePressureEnteredOrFromTheLeft() throws Exception
  {
    // 100 % saturation at 20 C and 760 mmHg is 9.092 mg/L at 10:20 (DO 8.50)
    Map<String, Object> entered = calibration(false, 2, -1, 0, 0);
    // Source 1 is the variant named entered. The other map leaves the source unset and turns on
    // the barometric section at 760 mmHg instead. Both must scale by 9.092 / 8.50, about 1.0696.
    entered.put(DOC_STARTING_BAROMETRIC_PRESSURE_SOURCE, 1);
    Map<String, Object> fromTheLeft = calibration(false, 2, -1, 0, 0);
    fromTheLeft.putAll(pressure(760, 0));
    for (Map<String, Object> settings : List.of(entered, fromTheLeft))
    {
      AssistantRun run = create(settings);
      assertRatios(constant(SATURATED_20C / 8.50, 9), values(run, "DO Adj Conc"), 0.0001);
    }
  }

  @Test
  void onlyTheDataBetweenTheSelectedPointsIsReported() throws Exception
  {
    Map<String, Object> settings = calibration(true, 2, 6, 8.50, 9.50);
    settings.put(DOC_ONLY_REPORT_DATA_BETWEEN_SELECTED_POINTS, true);
    AssistantRun run = create(settings);
    OChannel adjusted = run.series("DO Adj Conc");
    // Samples 2 to 6 inclusive give five values, which start and end at the two meter readings.
    assertEquals(5, adjusted.getDataSampleCount());
    assertEquals(run.time(2), adjusted.getFirstSampleTime().getTimeInMillis());
    assertEquals(8.50, adjusted.getDataAtIndex(0), 0.0001);
    assertEquals(9.50, adjusted.getDataAtIndex(4), 0.0001);
  }

  @Test
  void overlapOnlyTrimsTheSeriesAndFullLengthKeepsIt() throws Exception
  {
    // salinity-late.csv: 20 ppt from 10:30 to 11:50
    double factor = Math.pow(SALINITY_FACTOR_35, 20.0 / 35);
    AssistantRun run = new AssistantRun("do.csv", salinityFile("salinity-late.csv"));
    run.press("Create New Series");
    // salinity-late.csv starts at 10:30, after the DO data. Overlap Only keeps samples 3 to 8.
    run.answer("Overlap Only");
    assertTrue(run.finish());
    OChannel adjusted = run.series("DO Adj Conc");
    assertEquals(6, adjusted.getDataSampleCount());
    assertEquals(run.time(3), adjusted.getFirstSampleTime().getTimeInMillis());
    assertEquals(DO[3] * factor, adjusted.getDataAtIndex(0), 0.001);
    // The custom info records why the start moved.
    assertTrue(Arrays.asList(adjusted.getCustomInfo()).contains("Start: Salinity file start"));

    run = new AssistantRun("do.csv", salinityFile("salinity-late.csv"));
    run.press("Create New Series");
    run.answer("Full Length");
    assertTrue(run.finish());
    // Full Length keeps all nine samples, and the 20 ppt factor applies even before the salinity
    // data begins.
    assertRatios(constant(factor, 9), values(run, "DO Adj Conc"), 0.0001);
  }

  @Test
  void outputChoicesNameTheSeriesAndListTheSettingsAndNotes() throws Exception
  {
    Map<String, Object> settings = pressure(760, 0);
    settings.putAll(settings(DOC_CREATE_DO_CONC, false, DOC_DO_SAT_NAME, "Saturation", DOC_USER_NOTES, "first line\nsecond line"));
    AssistantRun run = create(settings);
    assertNull(run.series("DO Adj Conc"));
    // The two series read from do.csv plus the single saturation series.
    assertEquals(3, run.dataSet.getChannels().size());
    List<String> info = Arrays.asList(run.series("Saturation").getCustomInfo());
    // The list is compared in full and in order. The notes' line break comes back as an HTML <br>.
    assertEquals(List.of("Dissolved Oxygen Assistant parameters:", "Barometric pressure selected", "Pressure value (atm): 1.00000",
                         "Reporting data for the entire series", "User notes:", "<HTML>first line<br>second line</HTML>"), info);
  }

  /** Open the file with the settings, let the edit change the dialog, press Create and return its message; nothing is created. */
  static String refused(String file, Map<String, Object> settings, AssistantEdit edit) throws Exception
  {
    // Used where the dialog must refuse. Exactly one message is expected, closed with OK; then
    // Cancel must end process() with false and leave the data set at its two series.
    AssistantRun run = new AssistantRun(file, settings);
    edit.apply(run);
    run.press("Create New Series");
    String message = run.answer("OK");
    run.press("Cancel");
    assertFalse(run.finish());
    assertEquals(2, run.dataSet.getChannels().size());
    return message;
  }

  /** A change made to the open dialog. */
  interface AssistantEdit
  {
    void apply(AssistantRun run) throws Exception;
  }

  static String refused(Map<String, Object> settings) throws Exception
  {
    // The same check with no change made to the dialog.
    return refused("do.csv", settings, run -> { });
  }

  @Test
  void inputChecksRefuseToCreate() throws Exception
  {
    // The empty settings select no action.
    assertEquals("No actions are selected for this data assistant.", refused(settings()));
    assertEquals("No output series are selected for this data assistant.",
                 refused(settings(DOC_USE_ADJUSTMENT_FOR_SALINITY, true, DOC_CREATE_DO_CONC, false)));
    assertEquals("No endpoints are selected for the field calibration.", refused(calibration(true, -1, -1, 0, 0)));
    // The saved points 3 and 6 would pass, so the end combo is moved onto the start after the
    // dialog opens.
    assertEquals("The endpoints of the calibration range cannot be the same point.", refused("do.csv", calibration(true, 3, 6, 8, 8), run -> {
      JComboBox<?> end = run.control("endCalCombo");
      run.edt(() -> end.setSelectedIndex(3));
    }));
    // A start of sample 5 and an end of sample 2 are out of order.
    assertEquals("The starting point of the calibration range must be before the ending point.", refused(calibration(true, 5, 2, 8, 8)));
    // An end-only calibration on the first sample has no earlier point to rise from.
    assertTrue(refused(calibration(true, -1, 0, 0, 8)).contains("is the first point"));
    // do-gap.csv has no value at the chosen starting sample.
    assertEquals("The selected starting calibration point has missing data.", refused("do-gap.csv", calibration(true, 2, 6, 8, 8), run -> { }));
    assertEquals("DO Adj Conc. series name cannot be blank.",
                 refused("do.csv", settings(DOC_USE_ADJUSTMENT_FOR_SALINITY, true), run -> run.setText("doConcNameField", "")));
    // Salinity from a file with a blank path.
    assertEquals("Salinity data file: cannot be blank.", refused(salinityFile("")));
  }

  @Test
  void numberChecksRefuseBlankUnreadableAndOutOfRangeValues() throws Exception
  {
    // Salinity is accepted only from 0 to 50. Blank, unreadable and too-large text each give their
    // own message.
    String[][] cases = {{"", "Salinity value:, field is blank"}, {"abc", "Salinity value:, cannot read the number"},
      {"60", "Salinity value:, out of range, min 0.0 max 50.0"}};
    for (String[] value : cases)
    {
      // The text is typed after the dialog loads, so the check runs on what a user entered, not on
      // the saved value.
      assertEquals(value[1], refused("do.csv", settings(DOC_USE_ADJUSTMENT_FOR_SALINITY, true), run -> run.setText("salinityValueField", value[0])));
    }
  }

  @Test
  void compensationFilesThatCannotBeUsedAreRefused() throws Exception
  {
    // Each case names a file that cannot supply the series asked for: one missing, one with the
    // wrong kind of data, one whose times miss the DO data.
    assertEquals("The selected file does not exist.", refused(salinityFile("nowhere.csv")));
    assertTrue(refused(salinityFile("station.txt")).startsWith("The data file does not contain a valid salinity"));
    assertTrue(refused(pressureFile("do.csv")).startsWith("The data file does not contain a valid barometric pressure"));
    assertTrue(refused(salinityFile("salinity-apart.csv")).startsWith("The times of the salinity data do not overlap"));
  }

  @Test
  void createRemembersEveryChoiceForTheNextOpening() throws Exception
  {
    // Starts from cleared settings so that only the choices made below can be remembered.
    AssistantRun run = new AssistantRun("do.csv", settings());
    run.press("Adjustment for salinity");
    run.setText("salinityValueField", "12.5");
    run.setText("doConcNameField", "Kept name");
    JComboBox<?> elevationUnits = run.control("elevationUnitsCombo");
    // Index 1 of the elevation units is the one shown as "feet" below.
    run.edt(() -> elevationUnits.setSelectedIndex(1));
    run.press("Create New Series");
    assertTrue(run.finish());

    // null keeps the saved settings, so this opening sees what Create saved.
    AssistantRun again = new AssistantRun("do.csv", null);
    assertTrue(again.<JCheckBox>control("salinityAdjustBox").isSelected());
    assertEquals(12.5, ((Number) again.<JFormattedTextField>control("salinityValueField").getValue()).doubleValue());
    assertEquals("Kept name", again.<JTextField>control("doConcNameField").getText());
    assertEquals("feet", again.<JComboBox<?>>control("elevationUnitsCombo").getSelectedItem());
    again.press("Cancel");
    // Only closing matters here, so the result is ignored.
    again.finish();
  }

  @Test
  void cancelClosesAndLeavesTheDataSetUnchanged() throws Exception
  {
    AssistantRun run = new AssistantRun("do.csv", settings(DOC_USE_ADJUSTMENT_FOR_SALINITY, true, DOC_SALINITY_VALUE_D, 35.0));
    run.press("Cancel");
    assertFalse(run.finish());
    assertEquals(2, run.dataSet.getChannels().size());
    // Cancel disposes of the dialog rather than just hiding it.
    assertFalse(run.dialog.isDisplayable());
  }

  @Test
  void helpAsksTheHostForTheAssistantsPage() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Help is reported on standard output, so output is captured to read the page it asks for.
    System.setOut(new PrintStream(printed, true));
    try
    {
      AssistantRun run = new AssistantRun("do.csv", settings());
      run.press("Help");
      run.press("Cancel");
      run.finish();
    }
    finally
    {
      // Restored in finally, so a failing run cannot leave System.out redirected for later tests.
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("Help: HOBOware/Data Assistants/da-do.htm (DA_DO)"));
  }

  @Test
  void chooseButtonsPutTheChosenFileIntoTheirPathFields() throws Exception
  {
    // Both file paths start blank, so the path fields can only end up holding what the choosers
    // return.
    Map<String, Object> settings = salinityFile("");
    settings.putAll(pressureFile(""));
    AssistantRun run = new AssistantRun("do.csv", settings);
    for (String[] choice : new String[][]{{"salinityChooseButton", "salinityFileField", "salinity.csv"}, {"barometricChooseButton", "barometricFileField", "pressure.hobo"}})
    {
      run.press(choice[0]);
      // The chooser opens from a click queued by press(), so the test waits for it to show.
      JFileChooser chooser = AssistantRun.await(() -> AssistantRun.find(Window.getWindows(), JFileChooser.class));
      File file = new File(AssistantRun.DATA, choice[2]).getAbsoluteFile();
      run.edt(() -> {
        chooser.setSelectedFile(file);
        chooser.approveSelection();
      });
      JTextField path = run.control(choice[1]);
      // The path field is filled after approval, on the event thread, so the test waits for it to
      // change.
      AssistantRun.await(() -> path.getText().equals(file.getPath()) ? path : null);
    }
    run.press("Cancel");
    run.finish();
  }

  @Test
  void panelCheckBoxesEnableAndDisableTheirSections() throws Exception
  {
    AssistantRun run = new AssistantRun("do.csv", settings());
    // The pressure check box must switch both its value field and the saturation series name.
    String[][] panels = {{"Adjustment for salinity", "salinityValueField"}, {"Barometric pressure for percent saturation", "barometricValueField"},
      {"Barometric pressure for percent saturation", "doSatNameField"}, {"Field calibration", "startCalCombo"}};
    for (String[] panel : panels)
    {
      JComponent part = run.control(panel[1]);
      assertFalse(part.isEnabled(), panel[1]);
      run.press(panel[0]);
      // press() only queues the click, so an empty task is run and waited for, letting the click
      // finish first.
      run.edt(() -> { });
      assertTrue(part.isEnabled(), panel[1]);
      run.press(panel[0]);
      run.edt(() -> { });
      assertFalse(part.isEnabled(), panel[1]);
    }
    run.press("Cancel");
    run.finish();
  }
}
