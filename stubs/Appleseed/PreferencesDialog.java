// Stand-in for HOBOware's Appleseed.PreferencesDialog: the keys and defaults of the
// Dissolved Oxygen Assistant's saved settings.
package Appleseed;

import java.util.ResourceBundle;

/**
 * The saved settings' keys and their defaults.
 */
public class PreferencesDialog
{
  private static final ResourceBundle PROCESSORS_BUNDLE = ResourceBundle.getBundle("Processors/Processors");

  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_ADJUSTMENT_FOR_SALINITY = "DOCUseAdjustmentForSalinity";
  /** Its default. */
  public static final boolean bUseAdjustmentForSalinity = false;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_SALINITY = "DOCUseSalinity";
  /** Its default. */
  public static final boolean bUseSalinity = true;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_FIXED_SALINITY_VALUE = "DOCUseFixedSalinityValue";
  /** Its default. */
  public static final boolean bUseFixedSalinityOrConductanceValue = true;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_SALINITY_VALUE_D = "DOCSalinityValueD";
  /** Its default. */
  public static final double dSalinityValue = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_SALINITY_UNITS = "DOCSalinityUnits";
  /** Its default. */
  public static final int iSalinityUnits = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_SALINITY_DATAFILE_PATH = "DOCSalinityDatafilePath";
  /** Its default. */
  public static final String strSalinityDatafilePath = "";
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_BAROMETRIC_PRESSURE = "DOCUseBarometricPressure";
  /** Its default. */
  public static final boolean bUseBarometricPressure = false;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_FIXED_BAROMETRIC_VALUE = "DOCUseFixedBarometricValue";
  /** Its default. */
  public static final boolean bUseFixedBarometricPressureValue = true;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_BAROMETRIC_DATA_VALUE_D = "DOCBarometricDataValueD";
  /** Its default. */
  public static final double dBarometricDataValue = 760;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_BAROMETRIC_DATA_UNITS = "DOCBarometricDataUnits";
  /** Its default. */
  public static final int iBarometricDataUnits = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_BAROMETRIC_DATAFILE_PATH = "DOCBarometricDatafilePath";
  /** Its default. */
  public static final String strBarometricDatafilePath = "";
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_ELEVATION_CORRECTION = "DOCUseElevationCorrection";
  /** Its default. */
  public static final boolean bUseElevationCorrection = false;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_ELEVATION_VALUE_D = "DOCElevationValueD";
  /** Its default. */
  public static final double dElevationValue = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_ELEVATION_UNITS = "DOCElevationUnits";
  /** Its default. */
  public static final int iElevationUnits = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_CREATE_DO_CONC = "DOCCreateDoConc";
  /** Its default. */
  public static final boolean bCreateDOConc = true;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_DO_CONC_NAME = "DOCDoConcName";
  /** Its default. */
  public static final String strDOConcName = PROCESSORS_BUNDLE.getString("do.adj.conc");
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_CREATE_DO_SAT = "DOCCreateDoSat";
  /** Its default. */
  public static final boolean bCreateDOSat = true;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_DO_SAT_NAME = "DOCDoSatName";
  /** Its default. */
  public static final String strDOSatName = PROCESSORS_BUNDLE.getString("do.percent.sat");
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USER_NOTES = "DOCUserNotes";
  /** Its default. */
  public static final String strDOCUserNotes = "";
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_FIELD_CALIBRATION = "DOCUseFieldCalibration";
  /** Its default. */
  public static final boolean bUseFieldCalibration = false;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_DO_METER_OR_TITRATION_METHOD = "DOCUseDoMeterOrTitrationMethod";
  /** Its default. */
  public static final boolean bUseMeterOrTitrationMethod = true;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_STARTING_MEASUREMENT_TIMES = "DOCUseStartingMeasurementTimes";
  /** Its default. */
  public static final boolean bUseStartingMeasurementTimes = true;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_STARTING_METER_OR_TITRATION_VALUE_D = "DOCStartingMeterOrTitrationValueD";
  /** Its default. */
  public static final double dStartingMeterOrTitrationValue = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_STARTING_BAROMETRIC_PRESSURE_SOURCE = "DOCStartingBarometricPressureSource";
  /** Its default. */
  public static final int iStartingBarometricPressureSource = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_STARTING_BAROMETRIC_PRESSURE_VALUE_D = "DOCStartingBarometricPressureValueD";
  /** Its default. */
  public static final double dStartingBarometricPressureValue = 760;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_STARTING_REF_BAROMETRIC_UNITS = "DOCStartingRefBarometricUnits";
  /** Its default. */
  public static final int iStartingRefBarometricUnits = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_USE_ENDING_MEASUREMENT_TIMES = "DOCUseEndingMeasurementTimes";
  /** Its default. */
  public static final boolean bUseEndingMeasurementTimes = true;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_ENDING_METER_OR_TITRATION_VALUE_D = "DOCEndingMeterOrTitrationValueD";
  /** Its default. */
  public static final double dEndingMeterOrTitrationValue = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_ENDING_BAROMETRIC_PRESSURE_SOURCE = "DOCEndingBarometricPressureSource";
  /** Its default. */
  public static final int iEndingBarometricPressureSource = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_ENDING_BAROMETRIC_PRESSURE_VALUE_D = "DOCEndingBarometricPressureValueD";
  /** Its default. */
  public static final double dEndingBarometricPressureValue = 760;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_ENDING_REF_BAROMETRIC_UNITS = "DOCEndingRefBarometricUnits";
  /** Its default. */
  public static final int iEndingRefBarometricUnits = 0;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_ONLY_REPORT_DATA_BETWEEN_SELECTED_POINTS = "DOCOnlyReportDataBetweenSelectedPoints";
  /** Its default. */
  public static final boolean bOnlyReportDataBetweenSelectedPoints = false;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_START_CALIBRATION_TIME = "DOCStartCalibrationTime";
  /** Its default. */
  public static final long lDOCStartCalibrationTime = -1;
  /** Key of a saved setting of the Dissolved Oxygen Assistant. */
  public static final String DOC_END_CALIBRATION_TIME = "DOCEndCalibrationTime";
  /** Its default. */
  public static final long lDOCEndCalibrationTime = -1;
}
