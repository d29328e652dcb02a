// Stand-in for the removed sun.jdbc.rowset.CachedRowSet: the members the project calls, handed on to
// the JDK's javax.sql.rowset CachedRowSet implementation.
package sun.jdbc.rowset;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.sql.rowset.RowSetProvider;

/**
 * Unlike the old sun.jdbc.rowset.CachedRowSet, which was a javax.sql.RowSet, this class implements
 * neither RowSet nor ResultSet and offers only these members, each passed to a CachedRowSet from
 * RowSetProvider.newFactory().
 */
public class CachedRowSet {

	private final javax.sql.rowset.CachedRowSet rows;

	public CachedRowSet() throws SQLException {
		rows = RowSetProvider.newFactory().createCachedRowSet();
	}

	public void populate(ResultSet data) throws SQLException {
		rows.populate(data);
	}

	public boolean next() throws SQLException {
		return rows.next();
	}

	public boolean absolute(int row) throws SQLException {
		return rows.absolute(row);
	}

	public int size() {
		return rows.size();
	}

	public void close() throws SQLException {
		rows.close();
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		return rows.getMetaData();
	}

	public String getString(int column) throws SQLException {
		return rows.getString(column);
	}

	public String getString(String column) throws SQLException {
		return rows.getString(column);
	}

	public int getInt(int column) throws SQLException {
		return rows.getInt(column);
	}

	public int getInt(String column) throws SQLException {
		return rows.getInt(column);
	}

	public Object getObject(int column) throws SQLException {
		return rows.getObject(column);
	}

	public Object getObject(String column) throws SQLException {
		return rows.getObject(column);
	}

	public Blob getBlob(int column) throws SQLException {
		return rows.getBlob(column);
	}

	public Blob getBlob(String column) throws SQLException {
		return rows.getBlob(column);
	}

	public InputStream getBinaryStream(int column) throws SQLException {
		return rows.getBinaryStream(column);
	}

	public InputStream getBinaryStream(String column) throws SQLException {
		return rows.getBinaryStream(column);
	}

	public byte[] getBytes(int column) throws SQLException {
		return rows.getBytes(column);
	}

	public byte[] getBytes(String column) throws SQLException {
		return rows.getBytes(column);
	}
}
