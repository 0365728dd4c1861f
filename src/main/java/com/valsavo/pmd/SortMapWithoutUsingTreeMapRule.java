/*
 * Flags Collections.sort calls in a method that also allocates a hash-based map rather than a
 * TreeMap, checking each method declaration PMD visits. visit hands each block statement to
 * checkViolationallocationExp, which looks at the class types under every allocation expression in
 * it. On the first hash-based type found, that method reports every name in the whole method that
 * contains "Collections.sort" and returns true. The true result stops visit's loop, so those names
 * are not reported again for later block statements.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;

public class SortMapWithoutUsingTreeMapRule extends AbstractJavaRule {

	public Object visit(ASTMethodDeclaration node, Object data)
	{
		List blkstmts = new ArrayList();
		
		// Block statements come at every depth, so an allocation inside a nested block is found as
		// well as one at the top level.
		blkstmts = node.findChildrenOfType(ASTBlockStatement.class);
		for (Iterator i = blkstmts.iterator(); i.hasNext();)
		{
			ASTBlockStatement bstmt = (ASTBlockStatement) i.next();
			// Each block statement is checked separately, but a match searches the whole method
			// for the sort call, so the first match ends the scan.
			if (checkViolationallocationExp(bstmt,data,node)) {
				break;
			}
		}

		return super.visit(node, data);
	}

	private void checkViolationinitialization(ASTBlockStatement bstmt,
			Object data,ASTMethodDeclaration node) {

		List corinterface = new ArrayList();
		List aname=new ArrayList();
		corinterface = bstmt.findChildrenOfType(ASTClassOrInterfaceType.class);
		for (Iterator it1 = corinterface.iterator(); it1.hasNext();)
		{
			
			ASTClassOrInterfaceType ctype = (ASTClassOrInterfaceType) it1.next();
			
			if (ctype.getImage().equalsIgnoreCase("TreeMap")) {
				continue;
			}else if(ctype.getImage().equalsIgnoreCase("LinkedHashMap")||
					ctype.getImage().equalsIgnoreCase("WeakHashMap")||
					ctype.getImage().equalsIgnoreCase("IdentityHashMap")||
					ctype.getImage().equalsIgnoreCase("HashMap")||
					ctype.getImage().equalsIgnoreCase("Hashtable")||
					ctype.getImage().equalsIgnoreCase("Map")){
				aname=node.findChildrenOfType(ASTName.class);
				Iterator it3 = aname.iterator();
				if (it3.hasNext())
				{
					ASTName nameis = (ASTName) it3.next();
					if (nameis.getImage().contains("Collections.sort")) {
						this.addViolation(data, nameis);
					}
				}
			}
		}
		
	}

	/**
	 * Returns true as soon as one allocation names a matched map type, even when the method has no
	 * sort call, so any match ends the caller's scan.
	 */
	private boolean checkViolationallocationExp(ASTBlockStatement bstmt,
			Object data,ASTMethodDeclaration node) {
		List corinterface1 = new ArrayList();
		List aname=new ArrayList();
		List clstype  = new ArrayList();
		corinterface1 = bstmt.findChildrenOfType(ASTAllocationExpression.class);
			for (Iterator it1 = corinterface1.iterator(); it1.hasNext();)
			{
				
				ASTAllocationExpression ctype = (ASTAllocationExpression) it1.next();
				// Types are searched at any depth under the allocation, so type arguments count
				// too; new ArrayList<HashMap<String, Integer>>() yields a HashMap match.
				clstype = ctype.findChildrenOfType(ASTClassOrInterfaceType.class);
				for(Iterator it11=clstype.iterator();it11.hasNext();){
					ASTClassOrInterfaceType ctyp = (ASTClassOrInterfaceType)it11.next();
					
					// Names are compared ignoring case, so "hashmap" counts. A TreeMap type is
					// skipped, and the loop moves on to the next type under the same allocation.
					if (ctyp.getImage().equalsIgnoreCase("TreeMap")) {
						continue;
					}else if(ctyp.getImage().equalsIgnoreCase("LinkedHashMap")||
							ctyp.getImage().equalsIgnoreCase("WeakHashMap")||
							ctyp.getImage().equalsIgnoreCase("IdentityHashMap")||
							ctyp.getImage().equalsIgnoreCase("HashMap")||
							ctyp.getImage().equalsIgnoreCase("Hashtable")){
						// Names come from the whole method, not just this block statement, so a
						// sort call placed before the allocation or in another block is reported
						// too.
						aname=node.findChildrenOfType(ASTName.class);
						for (Iterator it3 = aname.iterator(); it3.hasNext();)
						{
							ASTName nameis = (ASTName) it3.next();
							if (nameis.getImage().contains("Collections.sort")) {
								this.addViolation(data, nameis);
							}
						}
						return true;
					}
				}
			}
			return false;
	}

}
