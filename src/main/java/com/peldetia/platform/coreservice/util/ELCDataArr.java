/*
 * Loads every row of a JDBC result set into an in-memory grid of strings, with SQL nulls stored as
 * the text NULL, and then answers lookups, searches, slices, totals and subtotals against that
 * grid. Callers number records from 1, while the arrays are indexed from 0. Derived tables are
 * built through the private constructor and reuse this object's column-name array, and several
 * also reuse its row arrays. Edits made through updateFieldValue, updateFieldName or the distinct
 * methods can therefore show up in more than one table. Numeric work strips commas with
 * removeDelimit before parsing and adds them back with addDelimit when formatting results.
 */
package com.peldetia.platform.coreservice.util;

import com.talnevia.core.properties.SystemProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class ELCDataArr implements formattedData, Serializable {
    /**
     * Row-major values, cells[row][column], each row as wide as columnNames; after loading, a SQL
     * null is held as the four-letter text NULL rather than a Java null.
     */
    private String[][] cells;
    /**
     * Column labels as returned by getColumnName; lookups compare them exactly and
     * case-sensitively.
     */
    private String[] columnNames;
    
    /**
     * Drops the array references once the superclass finalizer has run.
     */
    protected void finalize() throws Throwable{
        super.finalize();
        cells = null;
        columnNames = null;
    }
    
    /**
     * Fills the grid eagerly; a null or empty result set raises ELCException with code 0, so an
     * instance built this way has at least one row.
     */
    public ELCDataArr(ResultSet res) throws ELCException {
        convertObject(res);
    }
       
    /**
     * Wraps the given arrays as they are, without copying; every derived table in this class is
     * created here, which is why they share arrays with their source.
     */
    private ELCDataArr(String[][] cells, String[] columnNames) {
        this.cells = cells;
        this.columnNames = columnNames;
    }
    
    /**
     * Builds a debugging dump: the class name, each column name followed by a comma, then one line
     * per row prefixed with Row[i], where i is 0-based.
     */
    public String toString() {
        String result = this.getClass().getName() + ": ";
        for(int i = 0; i < this.getColCount(); i++) {
            result = result + this.columnNames[i] + ", ";
        }
        for(int i = 0; i < this.getRowCount(); i++) {
            result = result + " Row[" + i + "]: ";
            for(int j = 0; j < this.getColCount(); j++) {
                result = result + this.cells[i][j] + ", ";
            }
            result = result + SystemProperty.lineSeparator;
        }
        return result;
    }

    /**
     * recNo counts from 1, so recNo 3 copies cells[2]; values above the row count raise code 10.
     * The row's values are copied into a fresh one-row grid, so later edits to this table's cells
     * don't reach it, while the column-name array is shared.
     */
    public ELCDataArr getRecord(int recNo) throws ELCException{
        String[][] cols ;
        
        if(recNo > this.cells.length) {
            throw new ELCException(10,
                    "NO RECORD FOUND AT " + recNo);
        }
        
        cols = new String[1][this.columnNames.length];
        System.arraycopy(this.cells[recNo - 1], 0, cols[0], 0,
                this.columnNames.length);
        return new ELCDataArr(cols, this.columnNames);
    }

    /**
     * Reads the metadata first to size columnNames, then builds one String[] per row via
     * getString. Rows are buffered in a Vector because the row count isn't known until next()
     * returns false.
     */
    private void convertObject(ResultSet res) throws ELCException {
        ResultSetMetaData rsm;
        Vector rows;
        
        rows = new Vector();
        if (res == null) {
            throw new ELCException(0, "No Data Found : ResultSet is Null");
        }
        int i;
        try {
            rsm = res.getMetaData();
            int colCount = rsm.getColumnCount();
            this.columnNames = new String[colCount];
            // JDBC columns are numbered from 1, hence i + 1.
            for (i = 0; i < colCount; i++) {
                this.columnNames[i] = rsm.getColumnName(i + 1);

            }
            while (res.next()) {
                String currentRow[] = new String[colCount];
                for (i = 0; i < colCount; i++) {
                    // A null from getString becomes the text NULL, which the other methods test
                    // for instead of a Java null.
                    currentRow[i] = (new StringBuilder()).append("").append(res.getString(i + 1) != null ? res.getString(i + 1) : "NULL").toString();
                }

                rows.addElement(currentRow);
            }
        } catch (SQLException sql) {
            throw new ELCException(-1, "Oracle Error in Converting" + sql.getMessage());
        } catch (Exception err) {
            throw new ELCException(-1, "Program Error in Converting" + err.toString());
        }
        // A query with columns but no rows is treated as an error with code 0, not as an empty
        // table.
        if (rows.size() == 0) {
            throw new ELCException(0, "No Data Found");
        }
        try {
            // copyInto fills the outer array with the same row arrays held in the Vector.
            this.cells = new String[rows.size()][];
            rows.copyInto(this.cells);
        } catch (Exception e) {
            throw new ELCException(-1, "Error while converting Vector to Array ");
        }        
    }
    
    private int getRowCount(){
        return this.cells.length;
    }
    
    private int getColCount(){
        return this.columnNames.length;
    }
        
    /**
     * Linear, exact and case-sensitive; returns the first column with that name, or -1.
     * extractFieldValue, searchFieldValue, the distinct methods and the single search pass names
     * unchanged, while the total, subtotal, multi-key search and update methods upper-case them
     * first.
     */
    private int getColumnIndex(String columnName) {
        for(int i = 0; i < this.columnNames.length; i++) {
            if(this.columnNames[i].equals(columnName)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Returns the raw cell for a 1-based record, including the text NULL for a SQL null; code -9
     * for an unknown field and -1 when recNo is outside 1 to the row count.
     */
    public String extractFieldValue(String fieldName, int recNo) 
    throws ELCException {
        
        int columnIndex;
        columnIndex = getColumnIndex(fieldName);
        
        if(columnIndex < 0) {
            throw new ELCException(-9, 
            "Field Not Found : " + fieldName);
        }
        try {
            return this.cells[recNo - 1][columnIndex];            
        } catch(ArrayIndexOutOfBoundsException rowErr) {
            throw new ELCException(-1, "Record Not Found " + recNo);
        }      
    }        
    
    /**
     * Index-based variant that refuses empty values: a Java null, "NULL" or "null" all raise code
     * -3. The catch also covers a column index past the last column, which is then reported as
     * record not found with code -1.
     */
    public String extractFieldValue(int columnIndex, int recNo) 
    throws ELCException {
        
        if(columnIndex < 0) {
            throw new ELCException(-9, 
            "Field Not Found : " + columnIndex);
        }
        try {
            if (this.cells[recNo - 1][columnIndex] == null)
            {
                throw new ELCException(-3, "Field Value is Null : " + columnIndex);
            }
            if ("NULL".equals(this.cells[recNo - 1][columnIndex]))
            {
                throw new ELCException(-3, "Field Value is Null : " + columnIndex);
            }
            if ("null".equals(this.cells[recNo - 1][columnIndex]))
            {
                throw new ELCException(-3, "Field Value is Null : " + columnIndex);
            }
            return this.cells[recNo - 1][columnIndex];            
        } catch(ArrayIndexOutOfBoundsException rowErr) {
            throw new ELCException(-1, "Record Not Found " + recNo);            
        }
    }

    /**
     * Returns fieldName's value from the first row whose searchKey cell equals searchValue
     * exactly. fieldName is only resolved once a row matches, so an unknown field raises -9 only
     * when there is a match; with no match the result is code 0.
     */
    public String searchFieldValue
    (String fieldName, String searchKey, String searchValue)
    throws ELCException {

        int searchKeyIndex;        
        searchKeyIndex = getColumnIndex(searchKey);
        
        if(searchKeyIndex < 0) {
            throw new ELCException(-1, "Search Key Not Found : " + searchKey);
        }
        
        for(int i = 0; i < this.cells.length; i++) {
            if(this.cells[i][searchKeyIndex].equals(searchValue)) {
                int columnIndex;
                columnIndex = getColumnIndex(fieldName);
                if(columnIndex < 0) {
                    throw new ELCException(-9, 
                    "Field Not Found : " + fieldName);
                }                
                return this.cells[i][columnIndex];
            }
        }
        throw new ELCException(0, "No Matching Record Found");        
    }

    /**
     * Counts how many different values the column holds, treating NULL as an empty string; for
     * example A, B, A, NULL gives 3 (A, B and the empty string).
     */
    public int TcolumnDistinct(String columnName) throws ELCException{

        int recordCount = 0;
        int columnIndex = 0;
        Hashtable distinctTable = new Hashtable();

        
        columnIndex = getColumnIndex(columnName);
        if(columnIndex < 0) {
            throw new ELCException(-9, 
            "Column For Counting Not Found" + columnName);
        }        
                
        // The NULL to empty-string rewrite is written back into cells, so it persists for later
        // calls and for any table sharing these row arrays.
        for (int tempCnt = 0 ; tempCnt < this.cells.length ; tempCnt ++) {
            if ("NULL".equals(cells[tempCnt][columnIndex])) {
                cells[tempCnt][columnIndex] = "";
            }
            // Hashtable.put returns the previous value, so null means the first sighting of this
            // value; otherwise the stored occurrence count is bumped, e.g. a third A turns "2"
            // into "3". Only the number of first sightings is returned.
            String prevValue = (String)
            distinctTable.put(this.cells[tempCnt][columnIndex], "1");
            if (prevValue == null) {
                recordCount ++;
            } else {                
                Integer tempVal = new Integer(Integer.valueOf(prevValue).intValue() + 1);
                distinctTable.put(this.cells[tempCnt][columnIndex], tempVal.toString());
                tempVal = null;
                prevValue = null;
            }
        }

        // Reached only when the grid has no rows, such as one cut down to nothing by
        // TextractRecords.
        if (recordCount == 0) {
            throw new ELCException(0, "No distinct Records Found");
        }
        
        distinctTable = null;
        return recordCount;
    }
    
    /**
     * Returns the column's values in row order with runs of equal neighbours collapsed, not a set:
     * A, A, B, A gives A, B, A. Like TcolumnDistinct, it rewrites NULL cells to empty strings in
     * place and raises code 0 when there are no rows.
     */
    public Vector TcolumnDistinctObject(String columnName) throws ELCException {
        int recordCount =0;
        int columnIndex=0;
        Vector s = new Vector();
        Hashtable distinctTableDup = new Hashtable();
        Hashtable distinctTable = new Hashtable();
        columnIndex = getColumnIndex(columnName);
        if(columnIndex < 0) {
            throw new ELCException(-9, "Column For Counting Not Found" + columnName);
        }
        int tempCnt = 0;
        while(true) {
            if(tempCnt >= this.cells.length) 
                break;
            if("NULL".equals(this.cells[tempCnt][columnIndex]))
                this.cells[tempCnt][columnIndex] = "";
            String prevValue = (String)distinctTable.put(this.cells[tempCnt][columnIndex], "1");
            s.addElement(this.cells[tempCnt][columnIndex]);
            distinctTableDup.put(this.cells[tempCnt][columnIndex], this.cells[tempCnt][columnIndex]);
            if(prevValue == null) {
                recordCount++;
            } else {
                Integer tempVal = new Integer(Integer.valueOf(prevValue).intValue() + 1);
                distinctTable.put(this.cells[tempCnt][columnIndex], tempVal.toString());
                tempVal = null;
                prevValue = null;
            }
            tempCnt++;
        }
        if(recordCount == 0)
            throw new ELCException(0, "No distinct Records Found");
        distinctTable = null;
        // Collapse runs of consecutive equal values, keeping the original order
        Vector result = new Vector();
        int count = s.size();
        // prev starts as the empty string, so leading empty values, including former NULLs, are
        // dropped: "", "", X gives just X.
        String prev = "";
        for(int i = 0; i < count; i++) {
            String curval = (String)s.elementAt(i);
            if(!prev.equals(curval)) {
                result.addElement(curval);
                prev = curval;
            }
        }

        return result;
    }

    
    /**
     * Groups rows by the subTotalColumnName value and sums columnName within each group. It
     * returns an ELCDataNew that maps each group value to its total, with subTotalColumnName as
     * its key name. Both names are upper-cased before the exact lookup.
     */
    public ELCDataNew TcolumnSubTotal
    (String columnName, String subTotalColumnName) throws ELCException {
        
        int recordCount = 0;
        int columnIndex = 0;
        int subTotColumnIndex = 0;
        Hashtable subTotalTable = new Hashtable();
        String columnStrValue;
        BigDecimal columnValue;
        String prevValue;
        BigDecimal tempVal;
        
        columnName = columnName.toUpperCase();
        subTotalColumnName= subTotalColumnName.toUpperCase();
        
        columnIndex = getColumnIndex(columnName);
        if(columnIndex < 0) {
            throw new ELCException(-1, 
            "Specified Column Not Found" + columnName);
        }        
                
        subTotColumnIndex = getColumnIndex(subTotalColumnName);
        if(subTotColumnIndex < 0) {
            throw new ELCException(-1, 
            "Sub-Totalling Column Not Found" + subTotalColumnName);
        }        
                
        // NULL amounts count as 0; other amounts are trimmed and stripped of commas before
        // parsing, and anything still non-numeric raises code -2.
        for (int recCnt = 0 ; recCnt < this.cells.length ; recCnt++) {
            columnStrValue = cells[recCnt][columnIndex];
            if ("NULL".equals(columnStrValue)) {
                columnStrValue = "0";
                columnValue = new BigDecimal("0");
            } else {
                try {
                    columnValue = 
                    new BigDecimal(removeDelimit(columnStrValue.trim() , ','));
                } catch (NumberFormatException error) {
                    throw new ELCException(-2, 
                    "Non-numeric Value Found in Column Specified");
                }
            }

            // Each row needs a group value; a NULL one aborts the whole call with code -1.
            if ("NULL".equals(cells[recCnt][subTotColumnIndex])) {
                throw new ELCException(-1, 
                "Sub-Total Column is Null");
            }    
            // The first row of a group stores its trimmed text unchanged, so a one-row group keeps
            // its original formatting, and a NULL amount is stored as "0". Later rows parse the
            // stored text, add to it and store the formatted sum.
            prevValue = (String)subTotalTable.put(
            cells[recCnt][subTotColumnIndex], columnStrValue.trim());

            if (prevValue == null) {
                recordCount++;

            } else {
                prevValue = removeDelimit(prevValue.trim(), ',');

                tempVal = new BigDecimal(prevValue);
                tempVal = tempVal.add(columnValue);
                // Sums with a fractional part are set to two decimals with ROUND_HALF_DOWN:
                // "1,200.5" plus "300" is 1500.5, stored as 1500.50 and formatted as 1,500.50.
                if(tempVal.scale()>0)
                {
                    tempVal = tempVal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
                };
                subTotalTable.put
                (cells[recCnt][subTotColumnIndex], 
                addDelimit(tempVal.toString()));
            }
        }
        
        // recordCount counts groups, so this fires only for an empty grid.
        if (recordCount == 0) {
            throw new ELCException(0, 
            "No Records Found for Sub-Totalling");
        }
        columnStrValue = null;
        columnValue = null;
        prevValue = null;
        tempVal = null;
        return new ELCDataNew(subTotalTable, subTotalColumnName);
    }

    /**
     * Adds up every value of the column and returns a one-entry ELCDataNew under the key TOTAL.
     * NULL cells count as 0, commas are stripped before parsing and a non-numeric value raises
     * code -2; an empty grid gives 0.
     */
    public ELCDataNew TcolumnTotal(String columnName) throws ELCException {

        BigDecimal columnTotal;
        BigDecimal columnValue;
        int columnIndex;
        Hashtable totalTable;
        
        columnTotal = new BigDecimal("0");
        columnName=columnName.toUpperCase();
        
        columnIndex = getColumnIndex(columnName);
        if (columnIndex < 0) {
            throw new ELCException(-1, 
            "Column For Totalling Not Found" + columnName);
        }        
        for (int recCnt = 0 ; recCnt < this.cells.length ; recCnt++) {
            if ("NULL".equals(this.cells[recCnt][columnIndex])) {
                columnValue = new BigDecimal("0");
            } else {
                try {
                    columnValue = new BigDecimal(
                    removeDelimit(this.cells[recCnt][columnIndex].trim(), ','));
                } catch (NumberFormatException error) {
                    throw new ELCException(-2, 
                    "Non-numeric Value Found in Column Specified");
                }
            }
            columnTotal = columnTotal.add(columnValue);
        }
        totalTable = new Hashtable(1);
        // Only fractional totals are rounded: "1,000" plus "250.125" is 1250.125, which
        // ROUND_HALF_DOWN makes 1250.12 and addDelimit turns into 1,250.12, whereas whole totals
        // keep no decimals.
        if(columnTotal.scale() > 0){
            columnTotal=columnTotal.setScale(2,BigDecimal.ROUND_HALF_DOWN);
        };
        totalTable.put("TOTAL", addDelimit(columnTotal.toString()));
        columnValue = null;
        return new ELCDataNew(totalTable, "TOTAL");
    }

    /**
     * Totals totalColumnName over the first row of each distinct distinctColumnName value,
     * ignoring later rows with the same value: rows (A,10), (A,20), (B,5) total 15. The result is
     * a one-entry ELCDataNew under TOTAL, rounded and formatted as in TcolumnTotal.
     */
    public ELCDataNew TcolumnDistinctTotal
    (String distinctColumnName, String totalColumnName)
    throws ELCException {

        BigDecimal columnTotal = new BigDecimal("0");
        int disColumnIndex;
        int totColumnIndex;
        Hashtable distinctTable = new Hashtable();
        Hashtable totalTable;
        
        int recCnt = 0;
        
        distinctColumnName=distinctColumnName.toUpperCase();
        totalColumnName=totalColumnName.toUpperCase();
        
        disColumnIndex = getColumnIndex(distinctColumnName);
        if(disColumnIndex < 0) {
            throw new ELCException(-1, 
            "Distinct Column Not Found" + distinctColumnName);
        }        
        
        totColumnIndex = getColumnIndex(totalColumnName);
        if (totColumnIndex < 0) {
            throw new ELCException(-1, 
            "Column For Totalling Not Found" + totalColumnName);
        }        
                
        // Only the first row of each distinct value contributes to the total
        while (true) {
            if (recCnt >= this.cells.length) {
                break;
            }
            if ("NULL".equals(this.cells[recCnt][disColumnIndex])) {
                throw new ELCException(-1,
                "Distinct Column For Totalling is Null");
            }
            // The first row of a value marks it as seen even when its amount is NULL; that value
            // then adds nothing, not even from later rows.
            String prevValue = (String)
            distinctTable.put(this.cells[recCnt][disColumnIndex], "1");
            if (prevValue == null) {
                if ("NULL".equals(this.cells[recCnt][totColumnIndex])) {
                    recCnt++;
                } else {
                    try {
                        columnTotal = columnTotal.add
                        (new BigDecimal(
                        removeDelimit(
                        this.cells[recCnt][totColumnIndex].trim(), ',')));
                        recCnt++; 
                    } catch (NumberFormatException error) {
                        throw new ELCException (-2, 
                        "Non-numeric Value Found in " +
                        "Totalling Column Specified");
                    }
                }
            } else {
                recCnt++;
            }
        }
        // recCnt always ends at the row count, so this fires only for an empty grid.
        if (recCnt == 0) {
            throw new ELCException(0, 
            "No distinct Records Found for Totalling");
        }
        
        totalTable = new Hashtable(1);
        if(columnTotal.scale()> 0){
            columnTotal=columnTotal.setScale(2,BigDecimal.ROUND_HALF_DOWN);
        };
        totalTable.put("TOTAL", addDelimit(columnTotal.toString()));
        
        distinctTable = null;
        return new ELCDataNew(totalTable, "TOTAL");
    }
    
    /**
     * Returns up to noOfRec rows starting at 1-based startRec, sharing the row arrays: with 5
     * rows, startRec 4 and noOfRec 3 yield rows 4 and 5. A startRec past the end raises code 0.
     */
    public ELCDataArr TextractRecords(int startRec, int noOfRec) 
    throws ELCException{

        Vector tempRows;
        String[][] extractCells;
        int tempCnt;
        
        if (startRec > getRowCount()) {
            throw new ELCException(0, "Start Record Not Found");
        }
        
        tempRows = new Vector(noOfRec);
        for (tempCnt = startRec - 1 ; tempCnt < startRec - 1 + noOfRec ; tempCnt++) {
            try {
                // Running past the last row ends the loop, which is how a short tail is handled; a
                // startRec of 0 or below fails on the first index and gives an empty table.
                tempRows.addElement(this.cells[tempCnt]);                
            } catch (ArrayIndexOutOfBoundsException error) {
                break;
            }
        }
        
        try {
            extractCells = new String[tempRows.size()][];
            tempRows.copyInto(extractCells);
        } catch (Exception e) {
            throw new ELCException(-1, 
            "Error while Converting Vector to Array");
        }
        tempRows = null;
        return new ELCDataArr(extractCells, this.columnNames);
    }
    
    /**
     * Single-condition search that returns one contiguous stretch of rows: a first pass finds the
     * first match, and a second collects from there. For = every later equal row is collected, but
     * for >, >=, < and <= collection stops at the first numeric non-match, so values 5, 12, 15, 3,
     * 20 with > 10 give 12 and 15 only. NULL and non-numeric cells are skipped, searchKey is not
     * upper-cased, and no match raises code 0.
     */
    public ELCDataArr TsearchRecords
    (String searchKey, String searchValue, String operator)
    throws ELCException {

        int recordNo = 0;
        boolean foundFlg = false;
        int columnIndex;
        Double searchVal, resultVal;        
        Vector tempRows = new Vector();
        String[][] extractCells;
        
        columnIndex = getColumnIndex(searchKey);
        if(columnIndex < 0) {
            throw new ELCException(-1, 
            "Search Key Not Found" + searchKey);
        }
        
        // Find the first matching record
        while(recordNo < this.cells.length) {
            String searchString = this.cells[recordNo][columnIndex];
            if ("NULL".equals(searchString)) {
                searchString = null;
                recordNo ++;
                continue;
            }
            if ("=".equals(operator)) {
                if (searchString.equals(searchValue)) {
                    foundFlg = true;
                    break;
                }
            } else {
                try {
                    // Both sides are parsed as doubles on each row; if searchValue itself isn't
                    // numeric, every row is skipped here and the call ends in No Matching Record.
                    searchVal = new Double(searchValue);
                    resultVal = new Double(searchString);
                } catch (NumberFormatException error) {
                    recordNo ++;
                    continue;
                }
                if (">".equals(operator)) {
                    if (resultVal.doubleValue() > searchVal.doubleValue()) {
                        foundFlg = true;
                        break;
                    }
                    
                } else if (">=".equals(operator)) {
                    if(resultVal.doubleValue() >= searchVal.doubleValue()) {
                        foundFlg = true;
                        break;
                    }
                    
                } else if ("<".equals(operator)) {
                    if (resultVal.doubleValue() < searchVal.doubleValue()) {
                        foundFlg = true;
                        break;
                    }
                    
                } else if ("<=".equals(operator)) {
                    if (resultVal.doubleValue() <= searchVal.doubleValue()) {
                        foundFlg = true;
                        break;
                    }
                    
                } else {
                    // An unknown operator is detected only on a row with a non-NULL, numeric cell.
                    throw new ELCException(-2, 
                    "Invalid Operator");
                }
                searchVal = null;
                resultVal = null;
            }
            searchString = null;
            recordNo++;      
        }
        
        // Collect from there; numeric comparisons stop at the first non-match
        while(foundFlg) {
            // recordNo still points at the row that matched in the first pass, so that row is the
            // first one collected.
            if(recordNo >= this.cells.length) {
                break;
            }
            
            String searchString = this.cells[recordNo][columnIndex];
            if ("NULL".equals(searchString)) {
                searchString = null;
                recordNo ++;
                continue;
            }
            if ("=".equals(operator)) {
                if (searchString.equals(searchValue)) {
                    tempRows.addElement(this.cells[recordNo]);
                } else {
                    searchString = null;
                    recordNo ++;
                    continue;
                }
            } else {
                try {
                    searchVal = new Double(searchValue);
                    resultVal = new Double(searchString);
                } catch (NumberFormatException error) {
                    recordNo++;
                    continue;
                }
                if (">".equals(operator)) {
                    if (resultVal.doubleValue() > searchVal.doubleValue()) {
                        tempRows.addElement(this.cells[recordNo]);
                    } else {
                        break;
                    }
                    
                } else if (">=".equals(operator)) {
                    if(resultVal.doubleValue() >= searchVal.doubleValue()) {
                        tempRows.addElement(this.cells[recordNo]);
                    } else {
                        break;
                    }
                    
                } else if ("<".equals(operator)) {
                    if (resultVal.doubleValue() < searchVal.doubleValue()) {
                        tempRows.addElement(this.cells[recordNo]);
                    } else {
                        break;
                    }
                    
                } else if ("<=".equals(operator)) {
                    if (resultVal.doubleValue() <= searchVal.doubleValue()) {
                        tempRows.addElement(this.cells[recordNo]);
                    } else {
                        break;
                    }
                    
                } else {
                    throw new ELCException(-2, 
                    "Invalid Operator");
                }                
                searchVal = null;
                resultVal = null;
            }
            recordNo ++;
        }
        if (tempRows.size() == 0) {
            throw new ELCException(0, 
            "No Matching Record");
        }
        
        try {
            extractCells = new String[tempRows.size()][];
            tempRows.copyInto(extractCells);
        } catch (Exception e) {
            throw new ELCException(-1, 
            "Error while Converting Vector to Array");
        }
        tempRows = null;
        return new ELCDataArr(extractCells, this.columnNames);
    }
    
    
    /**
     * Multi-condition search that keeps a row only if every searchKey[i] cell satisfies
     * operator[i] against searchValue[i], using the same NULL and non-numeric rules as the single
     * search. Unlike that search, the matches need not be contiguous. Empty arrays match every
     * row.
     */
    public ELCDataArr TsearchRecords
    (String[] searchKey, String[] searchValue, String[] operator)
    throws ELCException {

        int recordNo = 0;
        int columnIndex, i;
        Double searchVal, resultVal;        
        Vector tempRows = new Vector();
        String[][] extractCells;
        
        if ((searchKey.length != searchValue.length) ||
            searchKey.length != operator.length) {
            throw new ELCException(-1, 
            "Array Lengths not Equal");
        }        
        
        while(recordNo < this.cells.length) {
            // A record matches only if every condition holds
            for (i = 0 ; i < operator.length ; i++) {
                // Upper-cases the caller's key array in place. Keys are resolved per row and only
                // after earlier conditions pass, so an unknown key raises code -1 only once some
                // row gets that far.
                searchKey[i] = searchKey[i].toUpperCase(); 
                columnIndex = getColumnIndex(searchKey[i]);
                if(columnIndex < 0) {
                    throw new ELCException(-1, 
                    "Search Key Not Found " + searchKey[i]);
                }                
                
                String searchString = this.cells[recordNo][columnIndex];
                if ("NULL".equals(searchString)) {
                    searchString = null;
                    break;
                }
                if ("=".equals(operator[i])) {
                    if (!searchString.equals(searchValue[i])) {
                        break;
                    }
                } else {
                    try {
                        searchVal = new Double(searchValue[i]);
                        resultVal = new Double(searchString);
                    } catch (NumberFormatException error) {
                        break;
                    }
                    if (">".equals(operator[i])) {
                        if (resultVal.doubleValue() <= searchVal.doubleValue()) {
                            break;
                        }
                    } else if (">=".equals(operator[i])) {
                        if (resultVal.doubleValue() < searchVal.doubleValue()) {
                            break;
                        }
                    } else if ("<".equals(operator[i])) {
                        if (resultVal.doubleValue() >= searchVal.doubleValue()) {
                            break;
                        }
                    } else if ("<=".equals(operator[i])) {
                        if (resultVal.doubleValue() > searchVal.doubleValue()) {
                            break;
                        }
                    } else {
                        throw new ELCException(-2, 
                        "Invalid Operator");
                    }
                    searchVal = null;
                    resultVal = null;
                }
                searchString = null;                
            }
            // i reaches operator.length only when no condition broke out of the loop.
            if (i == operator.length) {
                tempRows.addElement(this.cells[recordNo]);
            }
            recordNo ++;
        }
        
        if (tempRows.size() == 0) {
            throw new ELCException(0, 
            "No Matching Record");
        }
        
        try {
            extractCells = new String[tempRows.size()][];
            tempRows.copyInto(extractCells);
        } catch (Exception e) {
            throw new ELCException(-1, 
            "Error while Converting Vector to Array");
        }
        tempRows = null;
        return new ELCDataArr(extractCells, this.columnNames);
    }

    /**
     * Returns orig itself when the delimiter is absent, otherwise a copy with every occurrence
     * removed: "1,234,567" becomes "1234567".
     */
    private String removeDelimit(String orig, char delimiter){
        
        String ans="";
        int i;
        
        if(orig.indexOf(delimiter) == -1)
            return orig;
        
        for(i=0;i<orig.length();i++){
            if(orig.charAt(i) != delimiter)
                ans = ans + String.valueOf(orig.charAt(i));
        }
        return ans;
    }
    
    // Inserts a comma every three digits in the integer part
    private String addDelimit(String orig){
    
        // Works on the digits before any decimal point, walking leftward from the last one and
        // inserting a comma before every third: "1234567.89" becomes "1,234,567.89". A leading
        // minus is removed first and put back at the end; an empty string is returned as is.
        int len = orig.length();
        int checkDigit=0;
        boolean minusFlg = false;
        int dotIndex=-1;
        int i = 0;
        if (len==0)
            return orig; 

        if (orig.indexOf("-")==0){
           minusFlg=true;
           orig=orig.substring(1, len);
           len = orig.length();
        };

         
        if ((dotIndex=orig.indexOf('.'))!=-1)
           len=dotIndex;
        
        StringBuffer sb = new StringBuffer (orig);
        
        // Going right to left keeps the positions still to be visited valid after each insert, and
        // stopping at i > 0 avoids a leading comma on "123456".
        for (i=len-1;i>0;i--){
            if (checkDigit==2){
                sb.insert(i,',');
                checkDigit=0;
            }
            else
                checkDigit++;
        };
        if (minusFlg)
           sb.insert(0,'-');
        return new String(sb);
    }
    
    /**
     * Writes value into the 1-based record of this grid itself and returns a new wrapper over the
     * same arrays, so the change is visible through both and through other tables sharing these
     * rows. The field name is upper-cased before lookup; unknown fields give -9 and an
     * out-of-range recNo gives -1.
     */
    public ELCDataArr updateFieldValue(String fieldName, String value, int recNo) 
    throws ELCException {
        int columnIndex = getColumnIndex(fieldName.toUpperCase());
        if(columnIndex < 0) {
            throw new ELCException(-9,
            "Field Not Found : " + fieldName);
        }
        try {
            this.cells[recNo - 1][columnIndex] = value;
            return new ELCDataArr(this.cells,this.columnNames);
        } catch(ArrayIndexOutOfBoundsException rowErr) {
            throw new ELCException(-1, "Record Not Found " + recNo);
        }    
    }    

    /**
     * Renames the column in the shared name array, so the new name also appears in tables derived
     * from this one by getRecord, TextractRecords or TsearchRecords, and later lookups must use
     * the new name.
     */
    public ELCDataArr updateFieldName(String fieldName, String value) 
    throws ELCException {
        int columnIndex = getColumnIndex(fieldName.toUpperCase());
        if(columnIndex < 0) {
            throw new ELCException(-9, 
            "Field Not Found : " + fieldName);
        }
        try {
            this.columnNames[columnIndex] = value;
            return new ELCDataArr(this.cells,this.columnNames); 
        } catch(Exception rowErr) {
            throw new ELCException(-1, "Field Not Found " + fieldName);
        }   
    }
}
